package com.umeng.socialize.sso;

/**
 * Stand-in for UMeng share's SMS handler (com.umeng.socialize.sso.l).
 */
public class l extends y {

    public l() {
        super(5651);
    }
}

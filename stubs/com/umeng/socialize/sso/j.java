package com.umeng.socialize.sso;

/**
 * Stand-in for UMeng share's Sina Weibo SSO handler (com.umeng.socialize.sso.j).
 */
public class j extends y {

    public j() {
        super(5650);
    }
}

package com.umeng.socialize.sso;

/**
 * Stand-in for UMeng share's SMS handler (com.umeng.socialize.sso.SmsHandler).
 */
public class SmsHandler extends UMSsoHandler {

    public SmsHandler() {
        super(5651);
    }
}

package com.umeng.socialize.sso;

/**
 * Stand-in for UMeng share's Sina Weibo SSO handler (com.umeng.socialize.sso.SinaSsoHandler).
 */
public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5650);
    }
}

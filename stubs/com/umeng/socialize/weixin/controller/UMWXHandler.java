package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for UMeng share's WeChat handler (com.umeng.socialize.weixin.controller.UMWXHandler): a
 * chat handler, or a Moments handler after setToCircle(true).
 */
public class UMWXHandler extends UMSsoHandler {

    private static final int CHAT_CODE = 5652;
    private static final int CIRCLE_CODE = 5653;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(CHAT_CODE);
    }

    /** true makes this the WeChat Moments handler. */
    public void setToCircle(boolean circle) {
        requestCode = circle ? CIRCLE_CODE : CHAT_CODE;
    }
}

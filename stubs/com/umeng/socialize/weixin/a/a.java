package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.y;

/**
 * Stand-in for UMeng share's WeChat handler (com.umeng.socialize.weixin.a.a): a chat handler, or
 * a Moments handler after d(true).
 */
public class a extends y {

    private static final int CHAT_CODE = 5652;
    private static final int CIRCLE_CODE = 5653;

    public a(Context context, String appId, String appSecret) {
        super(CHAT_CODE);
    }

    /** true makes this the WeChat Moments handler. */
    public void d(boolean circle) {
        requestCode = circle ? CIRCLE_CODE : CHAT_CODE;
    }
}

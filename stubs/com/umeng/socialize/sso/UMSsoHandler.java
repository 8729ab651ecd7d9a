package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.UMSocialService;

/**
 * Stand-in for UMeng share's SSO handler base (com.umeng.socialize.sso.UMSsoHandler). No platform
 * app signs in here, so an activity result needs no work.
 */
public abstract class UMSsoHandler {

    /** The request code of the platform app's activity result. */
    public int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    /** Adds this handler to the share SDK. */
    public void addToSocialSDK() {
        UMSocialService.Config.shared.setSsoHandler(this);
    }

    /** Takes the platform app's sign-in result. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.UMSocialService;

/**
 * Stand-in for UMeng share's SSO handler base (com.umeng.socialize.sso.y). No platform app
 * signs in here, so an activity result needs no work.
 */
public abstract class y {

    /** The request code of the platform app's activity result. */
    public int requestCode;

    protected y(int requestCode) {
        this.requestCode = requestCode;
    }

    /** Adds this handler to the share SDK. */
    public void i() {
        UMSocialService.Config.shared.a(this);
    }

    /** Takes the platform app's sign-in result. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}

package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for UMeng push's registrar: with no push service there is no device token, so the
 * token is empty.
 */
public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}

package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for UMeng push (PushAgent), which no registry serves. The push service is not rebuilt:
 * start and enable calls are accepted.
 */
public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Records an app start for push statistics. */
    public void onAppStart() {
    }

    /** Turns push on. */
    public void enable() {
    }
}

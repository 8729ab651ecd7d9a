package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for UMeng share's image: a bundled resource or a web address.
 */
public class UMImage {

    /** The resource id, or 0 for a web image. */
    public final int resId;
    /** The web address, or null for a resource image. */
    public final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}

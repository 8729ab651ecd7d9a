package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner library's page holder (com.bigkoo.convenientbanner.b.b): creates a page
 * view and binds one data item to it.
 */
public interface b<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}

package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner library's page holder (com.bigkoo.convenientbanner.holder.Holder):
 * creates a page view and binds one data item to it.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

package com.minedor.shark.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves the image sources in Html text as drawable resource IDs.
 */
class ProductImageGetter implements Html.ImageGetter {

    final ProductDetailActivity activity;
    ProductImageGetter(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String paramString) {
        @SuppressWarnings("deprecation")
        Drawable localDrawable = this.activity.getResources().getDrawable(
                Integer.parseInt(paramString));
        // Bounds are set to the intrinsic size, because a drawable with empty bounds draws nothing
        // inside the text.
        localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(),
                localDrawable.getIntrinsicHeight());
        return localDrawable;
    }
}

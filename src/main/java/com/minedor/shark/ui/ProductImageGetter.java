/*
 * Supplies images for Html text on ProductDetailActivity. Each img source is read as a decimal
 * drawable resource ID, and its bounds are set to the intrinsic size so it draws at natural size.
 */
package com.minedor.shark.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ProductImageGetter implements Html.ImageGetter {

    final ProductDetailActivity activity;
    ProductImageGetter(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A source that isn't a decimal integer makes Integer.parseInt throw
        // NumberFormatException.
        @SuppressWarnings("deprecation")
        Drawable drawable = this.activity.getResources().getDrawable(
                Integer.parseInt(source));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        return drawable;
    }
}

/*
 * Resolves HTML img sources as decimal resource ids for ProductTagText. It loads the drawable from
 * that view's resources and sets bounds at four fifths of its intrinsic size.
 */
package com.minedor.shark.widget.textview;

import android.graphics.drawable.Drawable;
import android.text.Html;

class ProductTagImageGetter implements Html.ImageGetter {

    private final ProductTagText tagText;

    ProductTagImageGetter(ProductTagText tagText) {
        this.tagText = tagText;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A source that is not a decimal integer throws NumberFormatException.
        int id = Integer.parseInt(source);
        Drawable drawable = tagText.getResources().getDrawable(id);
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // Integer division is used. Example: a 40x30 drawable is bounded at 32x24.
        drawable.setBounds(0, 0, width * 4 / 5, height * 4 / 5); // set the image size
        return drawable;
    }
}

/*
 * Resolves images embedded in HTML text on the bank cards screen. Each image source is parsed as
 * an int resource id, loaded from the activity's resources and given bounds at its intrinsic size,
 * so it draws at that size.
 */
package com.minedor.shark.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

class MyBankCardsImageGetter implements Html.ImageGetter {

    final MyBankCardsActivity activity;

    MyBankCardsImageGetter(MyBankCardsActivity activity) {
        this.activity = activity;
    }

    // the image source is a drawable resource id
    @Override
    public Drawable getDrawable(String idString) {
        int id = Integer.parseInt(idString);
        Drawable drawable = this.activity.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

}

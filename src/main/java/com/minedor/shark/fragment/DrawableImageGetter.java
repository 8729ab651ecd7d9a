/*
 * Supplies drawables for Html image tags whose source is a numeric resource id, loaded through the
 * home fragment's resources.
 */
package com.minedor.shark.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DrawableImageGetter implements Html.ImageGetter {
	
	final HomeFragment.HomeProductAdapter adapter;
	
	DrawableImageGetter(HomeFragment.HomeProductAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
    public Drawable getDrawable(String source) {
    	// A source that is not a decimal integer makes parseInt throw NumberFormatException.
    	int id = Integer.parseInt(source);
    	Drawable drawable = adapter.homeFragment.getResources().getDrawable(id);
    	// Without bounds a drawable has a zero-sized area and would not appear in the spanned
    	// text, so its intrinsic size is used.
    	drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    	return drawable;
    }
}

package com.tom.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the pull-to-refresh stand-in: the 'load more' footer. A click on it asks for the next
 * page while it is shown and not already loading.
 */
class XFooterView extends LinearLayout {

    private final TextView hintText;
    private boolean loading;

    XFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        hintText.setText("查看更多");
        hintText.setClickable(true);
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        addView(hintText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        hintText.setVisibility(View.GONE);
    }

    /** The view that takes the click. */
    View getHintView() {
        return hintText;
    }

    boolean isOn() {
        return hintText.getVisibility() == View.VISIBLE;
    }

    void show(boolean shown) {
        hintText.setVisibility(shown ? View.VISIBLE : View.GONE);
        setLoading(false);
    }

    boolean isLoading() {
        return loading;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
        hintText.setText(loading ? "正在加载..." : "查看更多");
    }
}

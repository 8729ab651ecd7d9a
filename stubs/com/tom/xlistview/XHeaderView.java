package com.tom.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the pull-to-refresh stand-in: the header that grows while the list is pulled down and
 * tells whether letting go will refresh.
 */
class XHeaderView extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private final TextView hintText;
    private final int refreshHeight;
    private int state = STATE_NORMAL;

    XHeaderView(Context context) {
        super(context);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        hintText = new TextView(context);
        hintText.setGravity(Gravity.CENTER);
        hintText.setText("下拉刷新");
        addView(hintText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibleHeight(0);
    }

    int getVisibleHeight() {
        return hintText.getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        LayoutParams params = (LayoutParams) hintText.getLayoutParams();
        params.height = Math.max(0, height);
        hintText.setLayoutParams(params);
    }

    /** Follows a pull of dy pixels; past the refresh height, letting go refreshes. */
    void pull(float dy) {
        setVisibleHeight(getVisibleHeight() + (int) dy);
        setState(getVisibleHeight() > refreshHeight ? STATE_READY : STATE_NORMAL);
    }

    boolean isReady() {
        return state == STATE_READY;
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_READY:
                hintText.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                hintText.setText("正在加载...");
                setVisibleHeight(refreshHeight);
                break;
            default:
                hintText.setText("下拉刷新");
                break;
        }
    }

    /** Back to hidden. */
    void reset() {
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }
}

package com.tom.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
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
    private float lastY = -1;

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

    /**
     * Follows a touch on the view that shows this header: while not refreshing, a downward drag at
     * the top pulls it (the event is then taken: true), and letting go past the refresh height runs
     * refresh.
     */
    boolean onTouch(MotionEvent ev, boolean refreshing, boolean atTop, Runnable refresh) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && atTop && (getVisibleHeight() > 0 || dy > 0)) {
                    pull(dy / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && getVisibleHeight() > 0) {
                    if (isReady()) {
                        refresh.run();
                    } else {
                        reset();
                    }
                }
                break;
        }
        return false;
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

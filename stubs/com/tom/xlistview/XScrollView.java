package com.tom.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the pull-to-refresh scroll view (com.tom.xlistview.XScrollView), which no registry
 * serves: a ScrollView that holds a content view set from code between a refresh header (pulled
 * down at the top, or started from code, it calls the listener's onRefresh()) and a 'load more'
 * footer (a click calls onLoadMore()).
 */
public class XScrollView extends ScrollView {

    /** onRefresh() pull down to refresh, onLoadMore() load more. */
    public interface XScrollViewListener {
        void onRefresh(XScrollView view);

        void onLoadMore(XScrollView view);
    }

    private XScrollViewListener listener;
    private final XHeaderView header;
    private final FrameLayout contentLayout;
    private final XFooterView footer;
    private boolean refreshing;

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        header = new XHeaderView(context);
        layout.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout = new FrameLayout(context);
        layout.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footer = new XFooterView(context);
        footer.getHintView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footer.isOn() && !footer.isLoading()) {
                    footer.setLoading(true);
                    if (listener != null) {
                        listener.onLoadMore(XScrollView.this);
                    }
                }
            }
        });
        layout.addView(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setXScrollViewListener(XScrollViewListener listener) {
        this.listener = listener;
    }

    /** Sets the content view. */
    public void setContentView(View content) {
        contentLayout.removeAllViews();
        contentLayout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPullLoadEnable(boolean enable) {
        footer.show(enable);
    }

    /** Starts a refresh from code: shows the header and calls the listener's onRefresh(). */
    public void autoRefresh() {
        refreshing = true;
        header.setState(XHeaderView.STATE_REFRESHING);
        scrollTo(0, 0);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Ends the refresh and load-more. */
    public void stopLoading() {
        finishRefresh();
        footer.setLoading(false);
    }

    public void finishRefresh() {
        refreshing = false;
        header.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header.onTouch(ev, refreshing, getScrollY() == 0, this::autoRefresh)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

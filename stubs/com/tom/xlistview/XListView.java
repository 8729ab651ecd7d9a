package com.tom.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh list (com.tom.xlistview.XListView), which no registry serves:
 * a ListView with a refresh header that pulling down (or a refresh started from code) shows and
 * that calls the refresh listener, and a 'load more' footer whose click calls the load-more
 * listener. Either of the two listener kinds may be set; each one set is called.
 */
public class XListView extends ListView {

    /** Refresh / load-more listener: onRefresh() pull down, onLoadMore() load more. */
    public interface XListViewListener {
        void onRefresh(XListView listView);

        void onLoadMore(XListView listView);
    }

    public interface RefreshListener {
        void onRefresh(XListView listView);

        void onLoadMore(XListView listView);
    }

    private XListViewListener xListViewListener;
    private RefreshListener refreshListener;

    private final XHeaderView header;
    private final XFooterView footer;
    private final TextView emptyText;
    private boolean footerAdded;
    private boolean refreshing;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new XHeaderView(context);
        addHeaderView(header, null, false);
        footer = new XFooterView(context);
        footer.getHintView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        emptyText = new TextView(context);
        emptyText.setVisibility(View.GONE);
        footer.addView(emptyText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes last, after any footer the app adds
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.xListViewListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        footer.show(enable);
    }

    /** Re-applies a kept state; null keeps the current one. */
    public void setLoadState(State state) {
        if (state != null) {
            setPullLoadEnable(state == State.HAS_MORE);
        }
    }

    /** More pages remain: load-more on. */
    public State enableLoadMore() {
        setPullLoadEnable(true);
        return State.HAS_MORE;
    }

    /** Last page: load-more off. */
    public State disableLoadMore() {
        setPullLoadEnable(false);
        return State.NO_MORE;
    }

    public void showLoadMore() {
        setPullLoadEnable(true);
    }

    public void hideLoadMore() {
        setPullLoadEnable(false);
    }

    /** Starts a refresh from code. */
    public void autoRefresh() {
        startRefresh();
    }

    /** Shows the refresh header and calls the refresh listeners. */
    public void startRefresh() {
        refreshing = true;
        header.setState(XHeaderView.STATE_REFRESHING);
        setSelection(0);
        if (xListViewListener != null) {
            xListViewListener.onRefresh(this);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!footer.isOn() || footer.isLoading()) {
            return;
        }
        footer.setLoading(true);
        if (xListViewListener != null) {
            xListViewListener.onLoadMore(this);
        }
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        header.reset();
        updateEmptyText();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void stopLoadMore() {
        footer.setLoading(false);
    }

    /** Ends refresh and load-more. */
    public void stopLoading() {
        stopRefresh();
        stopLoadMore();
    }

    /** The text shown under an empty list; blank shows none. */
    public void setEmptyText(String text) {
        emptyText.setText(text);
        updateEmptyText();
    }

    private void updateEmptyText() {
        ListAdapter adapter = getAdapter();
        int rows = adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
        boolean show = rows <= 0 && emptyText.getText().length() > 0;
        emptyText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header.onTouch(ev, refreshing, getFirstVisiblePosition() == 0, this::startRefresh)) {
            setSelection(0);
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * A ViewPager whose swipe paging starts disabled. While pagingEnabled is false, both touch hooks
 * return false, so children still receive touches and swipes never change the page.
 */
package com.minedor.shark.widget.pager2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean pagingEnabled;

    public NoScrollViewPager(Context context) {
        super(context);
        resetPaging();
    }

    private void resetPaging() {
        this.pagingEnabled = false;
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetPaging();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * Takes effect from the next touch event; page changes made from code do not depend on this
     * flag.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}

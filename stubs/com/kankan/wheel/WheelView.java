/*
 * Renders the adapter's items as a column of visibleItems fixed-height rows around currentItem,
 * rebuilt from scratch on every change, with two lines framing the middle row. A vertical drag
 * past the touch slop steps the current item by whole rows, with no fling, unlike the library's
 * wheel, which scrolls smoothly and flings. Taps on item rows reach the clicked listeners, and
 * each change of the current item reaches the changed listeners after the rows are rebuilt.
 */
package com.kankan.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.kankan.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel picker (com.kankan.wheel.WheelView), which no registry serves: shows the
 * adapter's items around the current one, which sits between two lines in the middle row.
 * Dragging moves the current item a row at a time and tapping an item calls the clicked
 * listeners; every change of the current item calls the changed listeners.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private Interpolator interpolator;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelClickedListener> clickedListeners = new ArrayList<OnWheelClickedListener>();
    private final int rowHeight;
    private final int touchSlop;
    private final Paint linePaint = new Paint();
    private float downY;
    private int draggedRows;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    /** The interpolator of animated moves. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickedListeners.add(listener);
    }

    /** Sets the adapter; the current item stays within its items. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        currentItem = Math.max(0, Math.min(currentItem, itemCount() - 1));
        rebuild();
    }

    /** Moves to an item and tells the changed listeners when it differs from the current one. */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped to the first or last item here, and there is no cyclic
        // mode; the library's non-cyclic wheel ignores such indexes instead.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        if (animated) {
            ValueAnimator animator = ValueAnimator.ofFloat((index - old) * rowHeight, 0);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offset = (Float) animation.getAnimatedValue();
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setTranslationY(offset);
                    }
                }
            });
            animator.start();
        }
        for (OnWheelChangedListener listener : changedListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Lays out the visible rows around the current item. */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        int center = visibleItems / 2;
        for (int row = 0; row < visibleItems; row++) {
            final int index = currentItem - center + row;
            View view;
            if (index >= 0 && index < count) {
                view = adapter.getItem(index, null, this);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (OnWheelClickedListener listener : clickedListeners) {
                            listener.onItemClicked(WheelView.this, index);
                        }
                    }
                });
                view.setAlpha(row == center ? 1f : 0.5f);
            } else {
                view = adapter.getEmptyItem(null, this);
                if (view == null) {
                    view = new View(getContext());
                }
            }
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = (visibleItems / 2) * rowHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            draggedRows = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                draggedRows = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // dragging up shows later items
                int rows = (int) ((downY - ev.getY()) / rowHeight);
                if (rows != draggedRows) {
                    setCurrentItem(currentItem + rows - draggedRows, false);
                    draggedRows = rows;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

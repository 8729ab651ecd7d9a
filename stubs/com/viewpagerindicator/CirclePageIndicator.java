package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the page indicator library's CirclePageIndicator, which no registry serves: draws
 * one dot per page of its ViewPager, the current page's dot filled, and follows page changes and
 * adapter changes.
 */
public class CirclePageIndicator extends View {

    private ViewPager viewPager;
    private final float radius;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius (4dp) and both dot colours are fixed here and the attributes are never read,
        // unlike the library's CirclePageIndicator, which takes them from XML attributes and its
        // style.
        radius = 4 * getResources().getDisplayMetrics().density;
        normalPaint.setColor(0xFFCCCCCC);
        selectedPaint.setColor(0xFFFF6600);
    }

    /** Binds to a pager that already has its adapter. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter is accepted here and simply draws nothing, whereas the library
        // throws IllegalStateException for it.
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        int current = viewPager.getCurrentItem();
        float gap = 3 * radius;
        float x = (getWidth() - (count - 1) * gap) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * gap, y, radius, i == current ? selectedPaint : normalPaint);
        }
    }
}

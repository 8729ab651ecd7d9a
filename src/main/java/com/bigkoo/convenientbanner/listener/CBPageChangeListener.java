/*
 * Keeps a row of dot indicators in step with the selected pager page and forwards every page event
 * to an optional outer listener. The constructor takes the dot views and an array of image
 * resources. onPageSelected gives the selected dot resource [1] and every other dot resource [0],
 * then passes the event on. Scroll and scroll-state events are only forwarded.
 */
package com.bigkoo.convenientbanner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 翻页时切换圆点指示器的图片
 */
public class CBPageChangeListener implements ViewPager.OnPageChangeListener {

    private ArrayList<ImageView> pointViews; //实际的指示点
    private int[] indicatorResIds; //圆点指示器资源
    /**
     * Outer listener set through setOnPageChangeListener. While it is null, events go no further
     * than this class.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * 构造函数
     */
    public CBPageChangeListener(ArrayList<ImageView> indicators, int[] indicatorResIds) {
        this.pointViews = indicators;
        this.indicatorResIds = indicatorResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null)
            onPageChangeListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null)
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int pos) {
        // pos indexes the dot list directly, so it must be below the number of dots. The resource
        // array needs at least two entries.
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(pos).setImageResource(indicatorResIds[1]); //当前页的指示点设为第二个资源
            if (pos != i) {
                pointViews.get(i).setImageResource(indicatorResIds [0]); //其余指示点设为第一个资源
            }
        }
        if (onPageChangeListener != null)
            onPageChangeListener.onPageSelected(pos);
    }

    /**
     * 设置ViewPager.OnPageChangeListener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { this.onPageChangeListener = listener; }
}

package com.bigkoo.convenientbanner.c;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 翻页时切换圆点指示器的图片
 */
public class a implements ViewPager.OnPageChangeListener {

    private ArrayList<ImageView> a; //实际的指示点
    private int[] b; //圆点指示器资源
    private ViewPager.OnPageChangeListener c;

    /**
     * 构造函数
     */
    public a(ArrayList<ImageView> indicators, int[] indicatorResIds) {
        this.a = indicators;
        this.b = indicatorResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (c != null)
            c.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (c != null)
            c.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int pos) {
        for (int i = 0; i < a.size(); i++) {
            a.get(pos).setImageResource(b[1]); //当前页的指示点设为第二个资源
            if (pos != i) {
                a.get(i).setImageResource(b [0]); //其余指示点设为第一个资源
            }
        }
        if (c != null)
            c.onPageSelected(pos);
    }

    /**
     * 设置ViewPager.OnPageChangeListener
     */
    public void a(ViewPager.OnPageChangeListener listener) { this.c = listener; }
}

package com.bigkoo.convenientbanner.a;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.b.b;
import com.minedor.shark.widget.pager.RecyclingPagerAdapter;

import java.util.List;

/**
 * 无限轮循的pageradapter
 */
public class a<T> extends RecyclingPagerAdapter {

    protected List<T> c;
    protected com.bigkoo.convenientbanner.b.a d;
    private static b g = null;

    private boolean f = true; //能否循环

    /**
     * 构造函数
     */
    public a(com.bigkoo.convenientbanner.b.a holderCreator, List<T> data) {
        this.d = holderCreator;
        this.c = data;
    }

    /**
     * 是否可以循环
     */
    public void a(boolean canLoop) { this.f = canLoop; }

    /**
     * 代理的ViewPager 长度
     */
    @Override
    public int getCount() {
        return f ? Integer.MAX_VALUE : d();
    }

    /**
     * 实际的设置进行轮播的View的个数
     */
    public int d(){
        return c == null ? 0 : c.size();
    }

    /**
     * 真实的position
     */
    public  int a(int position){
        int realCount = d();
        return realCount == 0 ? -1 : position % realCount;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int realPosition = a(position);

        if (convertView == null || realPosition < 0) {
            g = (b) d.a();
            convertView = g.a(parent.getContext());
            convertView.setTag(g);
        } else {
            g = (b) convertView.getTag();
        }

        if (realPosition >= 0)
            g.a(parent.getContext(), position, c.get(realPosition));

        return convertView;
    }
}

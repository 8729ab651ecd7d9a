/*
 * Serves banner pages to a pager and makes a short item list look like an almost endless sequence
 * when looping is on. getCount reports Integer.MAX_VALUE while looping and the real item count
 * otherwise. getView maps each pager position back to a list index with toRealPosition. It then
 * builds or reuses a view through the holder creator and fills it with the matching item.
 */
package com.bigkoo.convenientbanner.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.Holder;
import com.minedor.shark.widget.pager.RecyclingPagerAdapter;

import java.util.List;

/**
 * 无限轮循的pageradapter
 */
public class CBPageAdapter<T> extends RecyclingPagerAdapter {

    protected List<T> data;
    protected com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator;
    private static Holder holder = null;

    private boolean canLoop = true; //能否循环

    /**
     * 构造函数
     */
    public CBPageAdapter(com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
    }

    /**
     * 是否可以循环
     */
    public void setCanLoop(boolean canLoop) { this.canLoop = canLoop; }

    /**
     * 代理的ViewPager 长度
     */
    @Override
    public int getCount() {
        // While looping, the pager sees Integer.MAX_VALUE pages. With looping off, it sees exactly
        // the list size, which is 0 for a null list.
        return canLoop ? Integer.MAX_VALUE : getRealCount();
    }

    /**
     * 实际的设置进行轮播的View的个数
     */
    public int getRealCount(){
        return data == null ? 0 : data.size();
    }

    /**
     * 真实的position
     */
    public  int toRealPosition(int position){
        int realCount = getRealCount();
        // Worked example: with 3 items, pager position 7 maps to 7 % 3 = 1. An empty or null list
        // gives -1, which getView uses to skip binding.
        return realCount == 0 ? -1 : position % realCount;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int realPosition = toRealPosition(position);

        // A holder is created when there is no view to reuse, and also when the list is empty, so
        // a view is always returned. The holder is stored as the view's tag so a later reuse can
        // recover it.
        if (convertView == null || realPosition < 0) {
            holder = (Holder) holderCreator.createHolder();
            convertView = holder.createView(parent.getContext());
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Binding runs only for a valid list index. The holder receives the pager position, not
        // the list index, together with the item.
        if (realPosition >= 0)
            holder.UpdateUI(parent.getContext(), position, data.get(realPosition));

        return convertView;
    }
}

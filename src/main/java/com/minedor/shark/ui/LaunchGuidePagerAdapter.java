/*
 * Supplies the launch guide pager's pages from the activity's guideImages array, one image per
 * page. It reuses recycled page views through a view holder kept in the view's tag. Only the page
 * at the last index gets a click listener, and that listener, GuideStartClickListener, leaves the
 * guide.
 */
package com.minedor.shark.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minedor.shark.R;
import com.minedor.shark.widget.pager.RecyclingPagerAdapter;

class LaunchGuidePagerAdapter extends RecyclingPagerAdapter {

    final LaunchGuideActivity activity;
    GuideViewHolder holder;

    LaunchGuidePagerAdapter(LaunchGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.guideImages.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in its tag, so inflation and findViewById run
        // only for new views.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.item_launch_guide_viewpager, null);
            this.holder = new GuideViewHolder();
            this.holder.imageView = (ImageView) convertView.findViewById(R.id.guideImage);
            convertView.setTag(this.holder);
        } else {
            this.holder = (GuideViewHolder) convertView.getTag();
        }

        this.holder.imageView.setImageResource(this.activity.guideImages[position]);
        // the last guide page starts the app when tapped
        if (this.getCount() - 1 == position) {
            this.holder.imageView.setOnClickListener(new GuideStartClickListener(this));
        }

        return convertView;
    }

    class GuideViewHolder {
        ImageView imageView;
    }

}

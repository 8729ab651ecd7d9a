/*
 * Shows the activity centre as a paged, pull-to-refresh XListView. onCreate binds the views and
 * calls autoRefresh. onRefresh always requests page 1, and onLoadMore requests the page held in
 * pageIndex. Both go through UserApi.getActivities with a page size of 15 and an
 * ActivityCenterListHandler built with this activity. The adapter draws rows from the shared
 * activities list, scaling each banner to the screen width and adding a badge from the item's tag.
 * Tapping a row opens WebActivity with the item's url and name.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.UserApi;
import com.minedor.shark.entity.Activity;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.ImageLoaderUtil;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 活动中心页面 */
public class ActivityCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener {
    private static final String TAG = "ActivityCenterActivity";
    private static final String PAGE_NAME = "ActivityCenterActivity(活动中心页面)";

    private AbView_t_t_t actionBar;
    ImageView emptyImage;
    XListView listView;
    ActivityAdapter adapter;

    /**
     * Sent by onLoadMore as the page to fetch. Nothing in this file changes it, and onRefresh
     * ignores it and always asks for page 1.
     */
    int pageIndex = 1;
    /**
     * This single list backs both the adapter's rows and the lookup in onItemClick, so positions
     * in one match indexes in the other.
     */
    List<Activity> activities = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_center);

        initViews();
        // Called after initViews so the refresh listener and adapter are already attached when the
        // first load starts.
        listView.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        actionBar = (AbView_t_t_t) findViewById(R.id.abView);
        actionBar.bindBack(this);
        emptyImage = (ImageView) findViewById(R.id.emptyImage);
        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        adapter = new ActivityAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView positions count header views, so the header count is subtracted. Positions
        // that fall outside the data, such as a header click that becomes negative, are dropped by
        // the bounds check.
        position = position - listView.getHeaderViewsCount();
        if (position < 0 || position >= activities.size()) return;

        Activity activity = activities.get(position);
        // 跳转到对应的网页
        Intent intent = new Intent(this, WebActivity.class);
        // These extra keys must match the keys WebActivity reads.
        intent.putExtra("KEY_Url", activity.getUrl());
        intent.putExtra("KEY_Title", activity.getName());
        startActivity(intent);
    }

    @Override
    public void onRefresh(XListView xListView) {
        loadActivities(1);
    }

    @Override
    public void onLoadMore(XListView xListView) {
        loadActivities(pageIndex);
    }

    private void loadActivities(int index) {
        // The page size is fixed at 15. The caller decides the page index: 1 for refresh,
        // pageIndex for load more.
        UserApi.getActivities(this, index, 15, new ActivityCenterListHandler(this, this));
    }

    class ActivityAdapter extends BaseAdapter {
        /**
         * Shared across getView calls, but each call reassigns it before using it, so it only ever
         * refers to the current row's holder.
         */
        ViewHolder holder;
        int imageHeight = 0;

        /**
         * The banner height is computed once from the first element of getScreenSize minus 20dp,
         * scaled by 320/1029 with integer division. For example, 1080 px with 20dp = 60 px gives
         * 1020 * 320 / 1029 = 317 px.
         */
        public ActivityAdapter() {
            // 图片高度按 1029:320 的宽高比计算
            imageHeight = (ScreenUtils.getScreenSize(ActivityCenterActivity.this)[0] -
                    ScreenUtils.dpToPx(ActivityCenterActivity.this, 20.0F)) * 320 / 1029;
        }

        @Override
        public int getCount() {
            return activities.size();
        }

        public Activity getActivity(int position) {
            return activities.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getActivity(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_activity_center_listview, null);
                holder = new ViewHolder();
                holder.photoImage = (ImageView) convertView.findViewById(R.id.photoImage);
                // Only new rows set the height. Recycled rows keep it because imageHeight never
                // changes after construction.
                holder.photoImage.getLayoutParams().height = imageHeight;
                holder.tipImage = (ImageView) convertView.findViewById(R.id.tipImage);
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Activity activity = getActivity(position);
            String tag = activity.getTag();

            // 活动图片
            String avatar = activity.getAndroidBanner();
            // The banner URL loads into the photo view, with the gray app icon as the placeholder
            // resource.
            ImageLoaderUtil.displayImage(avatar, R.mipmap.icon_app_gray, holder.photoImage, null);
            // 活动名称
            holder.nameText.setText(activity.getName());
            // 标签
            if ("END".equals(tag)) {
                holder.tipImage.setVisibility(View.VISIBLE);
                holder.tipImage.setImageResource(R.mipmap.icon_activity_end);
            }
            else if ("HOT".equals(tag)) {
                holder.tipImage.setVisibility(View.VISIBLE);
                holder.tipImage.setImageResource(R.mipmap.icon_activity_hot);
            }
            else {
                // Hiding the badge is needed because a recycled row may still show the END or HOT
                // badge from its previous item.
                holder.tipImage.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView photoImage;
            ImageView tipImage;
            TextView nameText;
        }
    }
}

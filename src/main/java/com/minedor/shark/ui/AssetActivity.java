/*
 * Shows a paged list of the user's investments, filtered by a dropdown in the title bar. onCreate
 * binds the views, adds a header row and calls autoRefresh. onRefresh requests page 1 and
 * onLoadMore requests pageIndex, both with the current filterIndex and a page size of 20, through
 * AccountApi.getInvestments and AssetListHandler. Choosing a filter clears the list and resets
 * paging before refreshing. Tapping a row opens AssetDetailActivity for result 1, passing the id,
 * list index and colour. A result of 1 then updates the status and colour of that entry if it is
 * still the same item.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.AccountApi;
import com.minedor.shark.entity.Financing;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_p;
import com.minedor.shark.widget.popup.SelectPopupView;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 资产明细页面 */
public class AssetActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SelectPopupView.OnSelectListener, XListView.XListViewListener {
    private static final String TAG = "AssetActivity";
    private static final String PAGE_NAME = "AssetActivity(资产明细页面)";

    private AbView_t_t_p actionBar;     // 标题栏控件
    private SelectPopupView popupView;  // 下拉框选择控件

    ImageView emptyImage;               // 空数据提示图片
    XListView listView;                 // 列表控件
    AssetAdapter adapter;

    /**
     * The dropdown index, from 0 to 3 in the order of the labels set in initViews. It is sent
     * unchanged to getInvestments.
     */
    private int filterIndex = 0;        // 过滤类别索引
    /**
     * Sent by onLoadMore. Nothing in this file advances it; only onSelect sets it, back to 1.
     */
    int pageIndex = 1;
    List<Financing> financings = new ArrayList<Financing>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset);

        initViews();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    // 同步状态
                    int index = data.getIntExtra("Index", 0);
                    long financingId = data.getLongExtra("AssetId", 0L);
                    String status = data.getStringExtra("Status");
                    String color = data.getStringExtra("Color");
                    // The size check keeps the index in range in case the list shrank while the
                    // detail screen was open.
                    if (financings.size() > index) {
                        Financing financing = financings.get(index);
                        // If the list was reloaded and the slot now holds a different item, the
                        // ids differ and the update is skipped, so no other row gets the wrong
                        // status.
                        if (financing.getId() == financingId) {
                            financing.setStatus(status);
                            financing.setColor(color);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /** 初始化界面 */
    private void initViews() {
        actionBar = (AbView_t_t_p) findViewById(R.id.abView);
        actionBar.bindBack(this);
        // 添加下拉菜单项
        popupView = actionBar.getRightView();
        // The order of these labels defines filterIndex: 0 all, 1 not yet due, 2 paying out, 3
        // paid out.
        popupView.setData(new String[] { "全部", "未到期", "兑付中", "已兑付" });
        popupView.setOnSelectListener(this);

        emptyImage = (ImageView) findViewById(R.id.emptyImage);

        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        // 添加表头
        View head = getLayoutInflater().inflate(R.layout.head_asset_listview, null);
        // The header is added before setAdapter, as older ListView versions require. onItemClick
        // must subtract it.
        listView.addHeaderView(head);

        adapter = new AssetAdapter();
        listView.setAdapter(adapter);
    }

    /** 响应选择下拉项点击事件 */
    @Override
    public void onSelect(SelectPopupView dialog, int index) {
        filterIndex = index;
        // Paging is reset and the old rows are cleared before refreshing, so rows from the
        // previous filter aren't shown or paged on from.
        pageIndex = 1;
        financings.clear();
        adapter.notifyDataSetChanged();
        listView.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the single header at position 0, the first data row has position 1 and becomes
        // index 0. A header click becomes -1 and is rejected.
        position = position - listView.getHeaderViewsCount();
        if (position < 0 || position >= financings.size()) return;

        // 查看资产详情
        Financing financing = financings.get(position);
        Intent intent = new Intent(this, AssetDetailActivity.class);
        intent.putExtra("AssetId", financing.getId());
        // The list index is passed so onActivityResult can find the entry without searching. The
        // id is passed so the match can be checked.
        intent.putExtra("Index", position);
        intent.putExtra("Color", financing.getColor());
        startActivityForResult(intent, 1);
    }

    /** 响应下拉刷新 */
    @Override
    public void onRefresh(XListView xListView) {
        loadAssets(1);
    }

    /** 响应上拉加载更多 */
    @Override
    public void onLoadMore(XListView xListView) {
        loadAssets(pageIndex);
    }

    /**
     * 加载资产
     */
    private void loadAssets(int index) {
        // Page size is 20, and the current filterIndex is sent with every page.
        AccountApi.getInvestments(this, filterIndex, index, 20, new AssetListHandler(this, this));
    }

    class AssetAdapter extends BaseAdapter {
        /**
         * Reassigned at the start of each getView call, so it only ever refers to the current
         * row's holder.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            return financings.size();
        }

        public Financing getFinancing(int position) {
            return financings.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getFinancing(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_asset_listview, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
                holder.principalText = (NumberText) convertView.findViewById(R.id.principalText);
                holder.incomeText = (NumberText) convertView.findViewById(R.id.incomeText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Financing financing = getFinancing(position);

            holder.nameText.setText(financing.getName());
            // The principal is shown with setTextWithInteger and the income with
            // setTextWithDecimals.
            holder.principalText.setTextWithInteger(financing.getAmount());
            holder.incomeText.setTextWithDecimals(financing.getIncome());
            holder.statusText.setText(financing.getStatus());
            String color = financing.getColor();
            // A blank colour falls back to the black resource. Otherwise the stored hex value has
            // no '#', so one is prepended: "e97037" becomes "#e97037". A value that isn't valid
            // hex makes Color.parseColor throw IllegalArgumentException.
            if (StringUtil.isBlank(color)) {
                holder.statusText.setTextColor(getResources().getColor(R.color.black));
            }
            else {
                holder.statusText.setTextColor(Color.parseColor("#" + color));
            }

            return convertView;
        }

        class ViewHolder {
            TextView nameText;      // 名称文本框
            TextView statusText;    // 状态文本框

            NumberText principalText;   // 本金文本框
            NumberText incomeText;      // 收益文本框
        }
    }

}

/*
 * Shows a paged list of money-roll asset records, filtered by a status chosen from a popup in the
 * title bar. XListView's pull-to-refresh and load-more callbacks request data through
 * AccountApi.getMoneyInvestments, passing the current filter, a page number and a page size of 20;
 * the reply goes to MoneyRollAssetIntroResponseHandler. Tapping a row opens AssetDetailActivity
 * for a result, and that result updates the matching row's status and color in place.
 * financingList is shared by the adapter, the click handler and the result handler, so row indexes
 * must stay the same across them.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class MoneyRollAssetIntroActivity extends BaseActivity implements AdapterView.OnItemClickListener, SelectPopupView.OnSelectListener, XListView.RefreshListener {
    private static final String TAG = MoneyRollAssetIntroActivity.class.getSimpleName();
    private static final String pageName = "MoneyRollAssetIntroActivity(聚宝盆资产明细页面)";

    private AbView_t_t_p titleBar;
    private SelectPopupView filterPopup;	//筛选框
    ImageView emptyImage;	//无结果的背景图片
    XListView listView;
    FinancingAdapter adapter;

    /**
     * Index of the option chosen in filterPopup, 0 to 3, with 0 being the first option; it is
     * passed unchanged as the status argument to the API.
     */
    private int selectedStatus = 0; //选中的筛选状态
    /**
     * onLoadMore requests this page, while onRefresh always requests page 1; within this class
     * only onSelect writes it, resetting it to 1.
     */
    int pageIndex = 1;	//当前的页索引
    List<Financing> financingList = new ArrayList<Financing>();	//聚宝盆资产列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyroll_asset);

        initViews();

        // Starts the list's refresh at launch; the loading itself goes through onRefresh.
        listView.startRefresh();		//触发刷新
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(MoneyRollAssetIntroActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(MoneyRollAssetIntroActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if(resultCode == 1) {
                    // data is read without a null check whenever the result code is 1. The row is
                    // located by Index, and its id must also equal AssetId. For example, if Index
                    // is 3 but row 3 now has a different id because the list was reloaded, nothing
                    // is changed.
                    int index = data.getIntExtra("Index", 0);
                    long assetId = data.getLongExtra("AssetId", 0L);
                    String status = data.getStringExtra("Status");
                    String color = data.getStringExtra("Color");
                    // Guards against an index past the end when the list has shrunk since the
                    // detail page was opened.
                    if(financingList.size() > index) {
                        Financing financing = financingList.get(index);
                        if(financing.getId() == assetId) {
                            financing.setStatus(status);
                            financing.setColor(color);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    private void initViews() {
        titleBar = (AbView_t_t_p) findViewById(R.id.abView);
        titleBar.setTitleText("聚宝盆资产明细");
        titleBar.bindBack(this);
        filterPopup = titleBar.getRightView();
        // The four options map to indexes 0 to 3, which onSelect stores in selectedStatus.
        filterPopup.setData(new String[]{"全部", "未到期", "兑付中", "已兑付"});
        filterPopup.setOnSelectListener(this);

        emptyImage = (ImageView) findViewById(R.id.emptyImage);
        listView = (XListView) findViewById(R.id.listView);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);

        //头
        LayoutInflater inflater = getLayoutInflater();
        View headView = inflater.inflate(R.layout.head_moneyroll_asset_listview, null);
        // The header is added before setAdapter, which older ListView versions require. It shifts
        // item positions, and onItemClick corrects for that.
        listView.addHeaderView(headView);
        adapter = new FinancingAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onSelect(SelectPopupView sView, int index) {
        selectedStatus = index;

        // Resetting the page and emptying the list before the refresh means rows from the previous
        // filter are not shown while the new filter loads.
        pageIndex = 1;
        financingList.clear();
        adapter.notifyDataSetChanged();
        listView.startRefresh(); //触发刷新
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with 2 header views, position 2 maps to row 0. Tapping a header gives a
        // negative index, which the range check ignores.
        int index =  position - listView.getHeaderViewsCount();
        if(index >= 0 && index < financingList.size()) {
            Financing financing = financingList.get(index);

            Intent intent = new Intent(this, AssetDetailActivity.class);
            intent.putExtra("AssetId", financing.getId());
            // Index and AssetId are sent so that onActivityResult can find and check the same row
            // when the detail page returns.
            intent.putExtra("Index", index);
            intent.putExtra("Color", financing.getColor());
            //跳转到聚宝盆资产详情页面
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRefresh(XListView listView) {//下拉刷新
        loadFinancings(1);
    }

    @Override
    public void onLoadMore(XListView listView) {//上拉加载更多
        loadFinancings(pageIndex);
    }

    //加载聚宝盆资产
    private void loadFinancings(final int loadPage) {
        // The page size is fixed at 20. The activity is passed to the API call and twice to the
        // handler's constructor.
        AccountApi.getMoneyInvestments(this, selectedStatus, loadPage, 20, new MoneyRollAssetIntroResponseHandler(this, this));
    }

    //聚宝盆资产适配器
    class FinancingAdapter extends BaseAdapter {
        /**
         * A single field reused by every getView call; it is valid only within the call that last
         * set it.
         */
        FinancingAdapter.ViewHolder holder;

        @Override
        public Object getItem(int position) {
            return getFinancing(position);
        }

        @Override
        public int getCount() {
            return financingList.size();
        }

        public Financing getFinancing(int position) {
            return financingList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, not the asset id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {

            // A newly inflated row caches its child views in its tag; a recycled row reads them
            // back, which avoids calling findViewById again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_moneyroll_asset_listview, null);
                holder = new FinancingAdapter.ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
                holder.principalText = (NumberText) convertView.findViewById(R.id.principalText);
                holder.incomeText = (NumberText) convertView.findViewById(R.id.incomeText);
                convertView.setTag(holder);
            } else {
                holder = (FinancingAdapter.ViewHolder) convertView.getTag();
            }

            Financing financing = getFinancing(position);
            holder.nameText.setText(financing.getName());                       //设置资产名称
            holder.principalText.setTextWithInteger(financing.getAmount());          //设置本金
            holder.incomeText.setTextWithDecimals(financing.getIncome());		        //设置收益
            holder.statusText.setText(financing.getStatus());
            String color = financing.getColor();
            // The color is stored without "#"; a blank value falls back to black. Otherwise, for
            // example, "FF0000" becomes "#FF0000" for Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse.
            if(StringUtil.isBlank(color)) {
                holder.statusText.setTextColor(getResources().getColor(R.color.black));
            } else {
                holder.statusText.setTextColor(Color.parseColor("#" + color));
            }

            return convertView;
        }

        //投资详情
        class ViewHolder {
            TextView nameText;
            TextView statusText;
            NumberText principalText;
            NumberText incomeText;
        }
    }


}

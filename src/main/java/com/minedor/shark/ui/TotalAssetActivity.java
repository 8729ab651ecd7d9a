/*
 * Shows the user's total assets: a header with three totals, a footer holding the empty
 * placeholder, and a paged list of financing products. Auto refresh leads to onRefresh, which
 * loads page 1. Load more asks for the page held in pageIndex, and both go through
 * AccountApi.getAssetsPage with 25 rows and TotalAssetCallback. The callback receives this
 * activity and can reach financings, pageIndex, the header texts and emptyImage. Tapping a product
 * opens AssetDetailActivity with its id and, if present, its colour.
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
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TotalAssetActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener{
	
	private static final String TAG = TotalAssetActivity.class.getSimpleName();
	private final static String PAGE_NAME = "TotalAssetActivity(我的总资产页面)";
	
	private AbView_t_t_t actionBar;
	/** 当理财产品列表为空时，需要显示的空白占位图 */
	ImageView emptyImage;
	XListView listView;
	/** 理财产品列表适配器 */
	FinancingAdapter adapter;
	/** 总资产 */
	NumberText totalAssetText;
	/** 现预期收益 */
	NumberText incomeText;
	/** 投资总额 */
	NumberText principalText;
	
	/**
	 * The page used by load more starts at 1, matching the refresh page. Nothing in this class
	 * changes it.
	 */
	int pageIndex = 1;
	/**
	 * financings backs FinancingAdapter and is indexed by onItemClick after the header offset is
	 * removed.
	 */
	List<Financing> financings = new ArrayList<Financing>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_asset);
		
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
	
	private void initViews(){
		// ActionBar
		actionBar = (AbView_t_t_t) this.findViewById(R.id.abView);
		actionBar.bindBack(this);
		// 理财产品列表
		listView = (XListView) this.findViewById(R.id.listView);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// 列表头
		View headView = this.getLayoutInflater().inflate(R.layout.head_total_asset_listview, null);
		// The header holds the three total NumberTexts, so they are looked up in headView, not in
		// the activity layout.
		listView.addHeaderView(headView);
		// 列表尾
		View footView = this.getLayoutInflater().inflate(R.layout.foot_listview_empty, null);
		// 空白占位图
		emptyImage = (ImageView) footView.findViewById(R.id.emptyImage);
		// The empty placeholder lives in this footer, so it scrolls with the list rather than
		// sitting in the page layout.
		listView.addFooterView(footView);
		// 总资产
		totalAssetText = (NumberText)headView. findViewById(R.id.totalAssetText);
		// 现预期收益
		incomeText = (NumberText)headView.findViewById(R.id.incomeText);
		// 投资总额
		principalText = (NumberText)headView.findViewById(R.id.principalText);
		// 适配器
		adapter = new FinancingAdapter();
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		listView.setAdapter(adapter);
	}
	// 理财产品列表项被点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 排除列表头
		position -= listView.getHeaderViewsCount();
		// The header offset is removed, and taps on the footer fall outside financings and are
		// ignored. With one header and 3 items, the footer at list position 4 gives index 3 and is
		// rejected.
		if (position >= 0 && position < this.financings.size()) {
			Financing financing = this.financings.get(position);
			// 跳转至：资产详情页
			Intent intent = new Intent(this, AssetDetailActivity.class);
			intent.putExtra("AssetId", financing.getId());
			String color = financing.getColor();
			if (!StringUtil.isEmpty(color)) {
				// The colour is passed as stored, without '#', as AssetDetailActivity reads it. The
				// "Color" extra is absent when the colour is empty.
				intent.putExtra("Color", color);
			}
			this.startActivity(intent);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(XListView v) {
		loadFinancings(1);
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore(XListView v) {
		loadFinancings(this.pageIndex);
	}
	
	
	// 加载理财产品列表
	private void loadFinancings(int pageNo) {
		// Each request asks for 25 rows of page pageNo.
		AccountApi.getAssetsPage(this, pageNo, 25, new TotalAssetCallback(this, this));
	}
	
	// the Adapter of ListView in this UI
	class FinancingAdapter extends BaseAdapter {
		
		@Override
		public Object getItem(int position) {
			return getFinancing(position);
		}
		@Override
		public int getCount() {
			return financings.size();
		}
		
		public Financing getFinancing(int position) {
			return financings.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class FinancingHolder {
			// 理财产品名称
			TextView nameText;
			// 理财产品状态
			TextView statusText;
			// 本金
			NumberText principalText;
			// 利息
			NumberText incomeText;
		}
		/**
		 * One holder field is shared by all getView calls and reassigned from the tag of each
		 * recycled row.
		 */
		FinancingHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
	            convertView = getLayoutInflater().inflate(R.layout.item_total_asset_listview, null);
	            holder = new FinancingHolder();
	            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
	            holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
	            holder.principalText = (NumberText) convertView.findViewById(R.id.principalText);
	            holder.incomeText = (NumberText) convertView.findViewById(R.id.incomeText);
	            convertView.setTag(holder);
	        }else {
	        	holder = (FinancingHolder) convertView.getTag();
	        }
			
			Financing item = this.getFinancing(position);
			
			// 理财产品名称
			holder.nameText.setText(item.getName());
			// 本金
			holder.principalText.setText(String.valueOf(item.getAmount().longValue()));
			// 利息
			holder.incomeText.setTextWithDecimals(item.getIncome());
			// 理财产品状态
			holder.statusText.setText(item.getStatus());
			
			// The principal is shown as whole units via longValue, so 1000.99 shows as "1000",
			// while income keeps its decimals through setTextWithDecimals.
			return convertView;
		}
	}
}

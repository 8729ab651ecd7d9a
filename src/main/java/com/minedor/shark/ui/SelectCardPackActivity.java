/*
 * Lets the user pick a coupon for the purchase whose serial arrives in the "Serial" extra; the
 * current pick arrives as JSON in the "Award" extra. Opening the page triggers an auto refresh,
 * and onRefresh calls loadAwards, which asks ProductApi.payRedRebate for the usable coupons
 * through SelectCardPackCallback. The shared awards list backs AwardAdapter, which builds each
 * title from the coupon type and colours the numeric part red. Tapping a row returns that coupon
 * as JSON under "Award" with result code 1 and closes the page.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.entity.Award;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectCardPackActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener {
	
	private static final String TAG = SelectCardPackActivity.class.getSimpleName();
	private final static String PAGE_NAME = "SelectCardPackActivity(选择卡券包页面)";
	
	/** 所购买的理财产品的流水号 */
	private String serialNo;
	
	private AbView_t_t_t actionBar;
	/** 当卡券列表为空时，需要显示的空白占位图 */
	ImageView emptyImage;
	XListView listView;
	/** 卡券列表适配器 */
	AwardAdapter adapter;
	/** 可用卡券列表 */
	List<Award> awards = new ArrayList<Award>();
	/** 所选定的卡券 */
	Award selectedAward;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cardpack);
		
		// 获取intent参数
		this.serialNo = this.getIntent().getStringExtra("Serial");
		String awardJson = this.getIntent().getStringExtra("Award");
		this.selectedAward = JSON.parseObject(awardJson, Award.class);
		 
		initViews();
		// Only onRefresh calls loadAwards, so the first load depends on this auto refresh reaching
		// the listener.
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
		// 空白占位图
		emptyImage = (ImageView) this.findViewById(R.id.emptyImage);
		// 卡券列表
		listView = (XListView) this.findViewById(R.id.listView);
		// There is a single page of coupons, so pull-up loading is disabled. onLoadMore only stops
		// the indicator.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// 适配器
		adapter = new AwardAdapter();
		listView.setAdapter(adapter);
	}
	// 卡券列表项被点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 排除列表头
		position -= listView.getHeaderViewsCount();
		// Taps on the header or beyond the data are ignored. For example, with one header, list
		// position 1 maps to awards index 0.
		if (position >= 0 && position < this.awards.size()) {
			Award award = this.awards.get(position);
			// 更改被选中卡券（该处选中，只是本地指针备忘。并没有调用远程接口）
			this.selectedAward = award;
			// 返回到前一页
			Intent it = new Intent();
			it.putExtra("Award", JSON.toJSONString(this.selectedAward));
			// The result code is the literal 1, not RESULT_OK, so the caller must test for 1 and
			// read the "Award" extra.
			setResult(1, it);
			finish();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(XListView v) {
		loadAwards();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore(XListView v) {
		// 只有第一页
		listView.stopLoadMore();
	}
	
	// 加载卡券列表
	private void loadAwards() {
		ProductApi.payRedRebate(this, serialNo, new SelectCardPackCallback(this, this));
	}
	
	// the Adapter of ListView in this UI
	class AwardAdapter extends BaseAdapter {
		
		@Override
		public Object getItem(int position) {
			return getAward(position);
		}
		@Override
		public int getCount() {
			// The count follows the shared awards list, so the callback's changes show up after
			// the adapter is notified.
			return awards.size();
		}
		
		public Award getAward(int position) {
			return awards.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class AwardHolder {
			TextView titleText;
			TextView tipText;
			ImageView selectImage;
		}
		/**
		 * One holder field is reused across getView calls and reassigned each time from the
		 * recycled view's tag.
		 */
		AwardHolder holder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
	            convertView = getLayoutInflater().inflate(R.layout.item_select_cardpack_listview, null);
	            holder = new AwardHolder();
	            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
	            holder.tipText = (TextView) convertView.findViewById(R.id.tipText);
	            holder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
	            convertView.setTag(holder);
	        }else {
	        	holder = (AwardHolder) convertView.getTag();
	        }
			
			Award item = this.getAward(position);
			
			String typeName = item.getName();

			// An id of -1 marks the "不使用" (no coupon) row. It shows no value and no remaining-days
			// text.
			if (item.getId() == -1) {
				//  无卡券
				holder.titleText.setText("不使用");
				holder.tipText.setText("");
			}
			else {
				Spannable titleSS = null;
				String type = item.getType();
				// type must be non-null. Any type other than "red" or "reward" leaves titleSS
				// null.
				if (type.equals("red")) {
					// 红包
					titleSS = new SpannableString(typeName + " " + item.getValue().longValue() + "元");
				}
				else if (type.equals("reward")) {
					// rewardType 1 formats as a percentage with two decimals, 2 as a multiplier,
					// and 3 as whole yuan. Any other value leaves the title blank.
					int rewardType = item.getRewardType();
					if (rewardType == 1) {
						// 收益率加息券
						titleSS = new SpannableString(typeName + " +"
								+ NumberFormatUtil.format(item.getValue().doubleValue(), "###,##0.00", null)
								+ "%");
					}
					else if (rewardType == 2) {
						// 倍率收益券
						titleSS = new SpannableString(typeName + " "
								+ NumberFormatUtil.format(item.getValue().doubleValue(), "###,##0.00", null)
								+ "倍");
					}
					else if (rewardType == 3) {
						// 按金额显示的卡券
						titleSS = new SpannableString(typeName + " " + item.getValue().longValue() + "元");
					}
				}
				// A null titleSS means the type or rewardType was not recognised, so the title is
				// cleared rather than keeping a recycled row's text.
				if (titleSS != null) {
					// 数字部分用红色字体标注
					titleSS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), typeName.length(), titleSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.titleText.setText(titleSS);
				}
				else {
					holder.titleText.setText("");
				}
				// 剩余有效期
				holder.tipText.setText(item.getRestDayString());
			}
			// 如果被选中，显示“对钩”图标
			holder.selectImage.setVisibility(item.getIsSelected() ? View.VISIBLE : View.INVISIBLE );
			
			return convertView;
		}
	}
}

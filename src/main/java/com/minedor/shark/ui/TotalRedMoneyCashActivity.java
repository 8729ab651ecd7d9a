/*
 * Shows the user's cashed-out accumulated red packets in a pull-to-refresh list, with a header
 * that holds rule text from online config. onCreate builds the views and then calls autoRefresh,
 * which reaches onRefresh; that calls AccountApi.getRedTotal with a TotalRedMoneyCashCallback. The
 * inner adapter reads the shared redMoneyList and draws each entry's date, description, amount and
 * cash-out status. Paging is off, so onLoadMore only stops the loading state.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.AccountApi;
import com.minedor.shark.entity.RedMoney;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;

public class TotalRedMoneyCashActivity extends BaseActivity implements XListView.XListViewListener {

private static final String TAG =TotalRedMoneyCashActivity.class.getSimpleName();
/**
 * Key reported to MobclickAgent as the page start in onResume and the page end in onPause.
 */
private String pageName = TAG + "(累计红包兑现页面)";
private AbView_t_t_t actionBar;
ImageView emptyImage;
XListView listView;
private TextView tipText;
RedMoneyAdapter adapter;

/**
 * Only data source of the adapter: getCount and getView read it directly, so any change to it must
 * be followed by notifying the adapter before the list redraws.
 */
List<RedMoney> redMoneyList = new ArrayList<RedMoney>();

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_total_redmoney_cash);
	initViews();
	// Runs after initViews because it needs listView and its listener in place; the resulting
	// onRefresh does the first load.
	listView.autoRefresh();
}

@Override
protected void onResume() {
	super.onResume();
	MobclickAgent.onPageStart(pageName);
	MobclickAgent.onResume(this);
}

@Override
protected void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd(pageName);
	MobclickAgent.onPause(this);
}

private void initViews() {
	actionBar = (AbView_t_t_t) findViewById(R.id.abView);
	actionBar.bindBack(this);
	emptyImage = (ImageView) findViewById(R.id.emptyImage);
	listView = (XListView) findViewById(R.id.listView);
	// Load-more is off, so the whole list comes from the single refresh request.
	listView.setPullLoadEnable(false);
	listView.setXListViewListener(this);
	View headView = getLayoutInflater().inflate(R.layout.head_total_redmoney_cash_listview, null);
	listView.addHeaderView(headView);
	tipText = (TextView) headView.findViewById(R.id.tipText);
	// Rule text is read once under the key cash_red_rule, so a later config change shows only when
	// this screen is created again.
	String text = OnlineConfigAgent.getInstance().getConfigParams(this, "cash_red_rule");
	tipText.setText(text);
	adapter = new RedMoneyAdapter();
	listView.setAdapter(adapter);
}

@Override
public void onRefresh(XListView view) {
	loadRedMoney();
}

@Override
public void onLoadMore(XListView view) {
	// Pull-load is disabled, so this only clears any loading state the list may show.
	listView.stopLoading();
}

/**
 * 加载兑现的累计红包
 */
private void loadRedMoney() {
	AccountApi.getRedTotal(this, new TotalRedMoneyCashCallback(this, this));
}

class RedMoneyAdapter extends BaseAdapter {

@Override
public int getCount() {
	return redMoneyList.size();
}

@Override
public Object getItem(int position) {
	return getRedMoney(position);
}

public RedMoney getRedMoney(int position) {
	return redMoneyList.get(position);
}

@Override
public long getItemId(int position) {
	return position;
}

/**
 * One holder shared by all rows; each getView call reassigns it before use.
 */
ViewHolder holder;

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	// A new row is inflated and its child views are cached in the tag; a recycled row reuses the
	// cached views.
	if (convertView == null) {
		convertView = getLayoutInflater().inflate(R.layout.item_total_redmoney_cash_listview, null);
		holder = new ViewHolder();
		holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
		holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
		holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
		holder.moneyText = (NumberText) convertView.findViewById(R.id.moneyText);
		convertView.setTag(holder);
	} else {
		holder = (ViewHolder) convertView.getTag();
	}

	RedMoney model = getRedMoney(position);
	// The pattern holds a newline, so the date and the time show on separate lines.
	String date = DateUtils.format(model.getCreateDate(), "yyyy-MM-dd\nHH:mm:ss");
	holder.dateText.setText(date);
	String redDetails = model.getRedDetails();
	// Blank details fall back to the default product-purchase label, and the cash-out suffix is
	// always added; for example, blank details give 购买产品红包兑现.
	holder.contentText.setText((StringUtil.isBlank(redDetails) ? "购买产品" : redDetails) + "红包兑现");
	holder.moneyText.setTextWithDecimals(model.getRedMoney());
	int redUse = model.getRedUse();
	// Status 1 shows in-progress text in gray and 4 shows done in green; any other value clears
	// the text. The gray reset matters because a recycled row may still be green from an earlier
	// entry.
	if (redUse == 1) {
		holder.statusText.setText("兑现中");
		holder.statusText.setTextColor(getResources().getColor(R.color.gray));
	} else if (redUse == 4) {
		holder.statusText.setText("已兑现");
		holder.statusText.setTextColor(getResources().getColor(R.color.green));
	} else {
		holder.statusText.setText("");
		holder.statusText.setTextColor(getResources().getColor(R.color.gray));
	}
	return convertView;
}

class ViewHolder {
	TextView dateText;
	TextView contentText;
	TextView statusText;
	NumberText moneyText;
}

}

}

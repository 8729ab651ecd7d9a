/*
 * Lists the user's bank cards in a pull-to-refresh list and works in two modes chosen by the From
 * extra. With From equal to 1 it acts as a picker: it reads the currently chosen card, handles
 * item taps, and returns the tapped or newly added card as JSON through setResult(1) before
 * finishing. In any other mode it only displays cards and reloads after a card is added. Cards are
 * requested through BankCardApi on every refresh, starting with the automatic one in onCreate.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.api.BankCardApi;
import com.minedor.shark.entity.BankCard;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.BankIconUtils;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.tom.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡Activity
 * 
 *
 */
public class MyBankCardsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.XListViewListener{
	private static final String TAG = "MyBankCardsActivity";
	private static final String PAGE_NAME = "MyBankCardsActivity(我的银行卡页面)";
	private AbView_t_t_t actionBar;
	ImageView emptyImage;
	XListView listView;
	private TextView sinosigText;
	View footView;
	
	/**
	 * Given to the action bar's right button in initViews.
	 */
	View.OnClickListener addCardListener=new MyBankCardsAddClickListener(this);
	
	BankCardAdapter adapter;
	List<BankCard> cards=new ArrayList<BankCard>();
	BankCard selectedCard;
	/**
	 * The value 1 selects picker mode; the default 0 is plain display.
	 */
	private int from;//来源
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bankcards);
		from=getIntent().getIntExtra("From", 0);
		if(from==1){
			selectedCard=JSON.parseObject(getIntent().getStringExtra("BankCard"), BankCard.class);
		}
		initViews();
		// Triggers onRefresh, which makes the first card request; the list stays empty until that
		// response is handled.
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
        actionBar=(AbView_t_t_t)findViewById(R.id.abView);
        actionBar.bindBack(this);
        actionBar.setRightClickListener(addCardListener);
		
		emptyImage=(ImageView)findViewById(R.id.emptyImage);
		
		listView=(XListView)findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		// Item taps are only handled in picker mode.
		if(from==1)listView.setOnItemClickListener(this);
		footView=getLayoutInflater().inflate(R.layout.foot_my_bankcards, null);
		listView.addFooterView(footView);
		// The footer is attached to the list but starts hidden.
		footView.setVisibility(View.GONE);
		sinosigText=(TextView) footView.findViewById(R.id.sinosigText);
		MyBankCardsImageGetter imgGetter=new MyBankCardsImageGetter(this);
		// The image tag's src carries the drawable resource id as text; Html.fromHtml passes that
		// string to the image getter to supply the icon, and the guarantee text is appended after
		// it.
		sinosigText.setText(Html.fromHtml("<img src='" + R.mipmap.icon_sinosig + "'/>", imgGetter, null));
		sinosigText.append(getResources().getString(R.string.sinosig_assure));
		sinosigText.setOnClickListener(this);
		
		adapter=new BankCardAdapter();
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only request code 1 with result code 1 is handled. In picker mode the card returned
			// by that screen goes straight back to this activity's caller; otherwise the list
			// reloads to show the new card.
			if(resultCode==1){
				if(from==1){
					Intent intent=new Intent();
					intent.putExtra("BankCard", data.getStringExtra("BankCard"));
					setResult(1, intent);
					finish();
				}else{
					listView.autoRefresh();
				}
				
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//因为有获取的头布局
		int pos=position-listView.getHeaderViewsCount();
		// Example: with one header, tapping the first card gives position 1 and pos 0; the
		// footer's position falls at cards.size() or beyond and is ignored.
		if(pos>=0&&pos<cards.size()){
			selectedCard=cards.get(pos);
			if(from==1){
				Intent intent=new Intent();
				intent.putExtra("BankCard", JSON.toJSONString(selectedCard));
				setResult(1, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sinosigText:
				Intent intent=new Intent(this, WebActivity.class);
				intent.putExtra("KEY_Url", "http://www.lender.example/page/ygbx");
				startActivity(intent);
				break;
			default: 
				break;
		}
	}

	@Override
	public void onRefresh(XListView xListView) {
		loadCards();
	}

	@Override
	public void onLoadMore(XListView xListView) {
		// Pull-up loading is turned off in initViews, so this only clears the loading state.
		listView.stopLoading();
	}
	
	private void loadCards(){
		// The response handler receives this activity for both of its constructor arguments.
		BankCardApi.getBankCards(this, new MyBankCardsResponseHandler(this, this));
	}
	
	class BankCardAdapter extends BaseAdapter{
        class BankCardViewHolder {
        	ImageView logoImage;
            ImageView selectedImage;
            TextView bankCardNameText;
            TextView limitText;
        }
        /**
         * Shared across getView calls and reassigned on each one.
         */
        BankCardViewHolder holder;

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return getCard(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public BankCard getCard(int position){
			return cards.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.item_my_bankcards_listview, null);
				holder=new BankCardViewHolder();
				holder.logoImage=(ImageView) convertView.findViewById(R.id.logoImage);
				holder.selectedImage=(ImageView) convertView.findViewById(R.id.selectedImage);
				holder.bankCardNameText=(TextView) convertView.findViewById(R.id.bankCardNameText);
				holder.limitText=(TextView) convertView.findViewById(R.id.limitText);
				convertView.setTag(holder);
			}else{
				holder=(BankCardViewHolder) convertView.getTag();
			}
			BankCard card=getCard(position);
			holder.logoImage.setImageResource(BankIconUtils.getBankIconRes(card.getBankCode()));
			holder.limitText.setText(card.getMaxPayInfo());
			String bankName=card.getBankName();
			// Only the last four digits of the card number are shown.
			String cardNumMask=StringUtil.lastChars(card.getCardNumber(), 4);
			SpannableStringBuilder ssb=new SpannableStringBuilder(bankName+"  尾号"+cardNumMask);
			// Both spans start at the end of the bank name, so the name keeps the row's default
			// style while the spaces, 尾号 and the digits turn grey at 14sp. With a four-character
			// name, the spans run from position 4 to the end.
			ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#505050")), bankName.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(MyBankCardsActivity.this, 14.0f)), bankName.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.bankCardNameText.setText(ssb);
			// The check mark follows each card's own selected flag from the loaded data.
			holder.selectedImage.setVisibility(card.getIsSelected()?View.VISIBLE:View.GONE);
			return convertView;
		}
		
	}
}

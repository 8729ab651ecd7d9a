/*
 * Shows one prize record and lets the user view and change the delivery name, phone and address.
 * onCreate reads the prize id from the "Id" extra and the hotline from online config, builds the
 * scroll content and starts a refresh. onRefresh calls loadDetail, and a loaded PrizeRecord
 * reaches the private bindRecord through the static applyRecord. The update button either switches
 * into editing mode through the editing flag and updateEditState, or, when already editing, checks
 * that the three fields are not blank and sends them with submitAddress. Tapping the hotline opens
 * a dialog with call and cancel buttons.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.entity.Prize;
import com.minedor.shark.entity.PrizeRecord;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.ImageLoaderUtil;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.MessageDialog;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.tom.xlistview.XScrollView;
import com.umeng.analytics.MobclickAgent;

public class PrizeDetailActivity extends BaseActivity implements View.OnClickListener,
		XScrollView.XScrollViewListener {
	private static final String TAG = "PrizeDetailActivity";
	// 统计代码页面刷新
	private static final String PAGE_NAME = "PrizeDetailActivity(奖品详情页面)";

	private TextView prizeTypeText;
	private TextView activityText;

	private TextView prizeDateText;
	private TextView prizeStatusText;
	private TextView tipText;
	private TextView telephoneText;
	private EditText nickNameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private Button updateButton;

	// 填写收货地址
	LinearLayout senderLayout;

	/**
	 * Falls back to 0 when the intent has no "Id" extra. The same value is sent with both the
	 * detail request and the address save.
	 */
	private long prizeId;
	/**
	 * Comes from online config under the key "HotLine". The telephone tap handler shows no dialog
	 * when it is empty.
	 */
	String hotline;

	/**
	 * Together with editing, selects one of three states in updateEditState: not editable with the
	 * button hidden, editable but viewing, and editing. Both start false, so they never unbox a
	 * null.
	 */
	Boolean canEdit = false;
	Boolean editing = false;

	// 标题栏
	private AbView_t_t_t actionBar;
	XScrollView scrollView;

	private com.github.siyamed.shapeimageview.CircularImageView prizeImage;
	private TextView prizeNameText;

	// Lets the response handlers show a loaded prize record
	static void applyRecord(PrizeDetailActivity activity, PrizeRecord prizeRecord) {
		// bindRecord is private, so this static method in the same class is the way in for code
		// outside it.
		activity.bindRecord(prizeRecord);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_prize_detail);
		prizeId = getIntent().getLongExtra("Id", 0);
		hotline = com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(
				this, "HotLine");

		initViews();
		
		// Starts the first load. onRefresh is the callback that runs loadDetail, and every later
		// pull-down refetches the same prizeId.
		scrollView.autoRefresh();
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

		scrollView = (XScrollView) findViewById(R.id.scrollView);
		scrollView.setPullLoadEnable(false);
		scrollView.setXScrollViewListener(this);
		
		View headView = getLayoutInflater().inflate(R.layout.view_prize_detail, null);
		// The whole detail layout becomes the scroll view's content, so every view below is looked
		// up in headView rather than in the activity.
		scrollView.setContentView(headView);
		
		prizeImage = (com.github.siyamed.shapeimageview.CircularImageView) headView.findViewById(R.id.prizeImage);
		prizeNameText = (TextView) headView.findViewById(R.id.prizeNameText);
		prizeTypeText = (TextView) headView.findViewById(R.id.prizeTypeText);

		activityText = (TextView) headView.findViewById(R.id.activityText);
		prizeDateText = (TextView) headView.findViewById(R.id.prizeDateText);
		prizeStatusText = (TextView) headView.findViewById(R.id.prizeStatusText);

		tipText = (TextView) headView.findViewById(R.id.tipText);
		SpannableStringBuilder style = new SpannableStringBuilder("* 请仔细核对收件信息, 以免奖品无法送达");
		// Only the first character, the asterisk (span 0 to 1), is coloured red.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipText.setText(style);

		telephoneText = (TextView) headView.findViewById(R.id.telephoneText);
		// The displayed number is passed through StringUtil.insertSeparators with "-", while the
		// hotline field keeps the unchanged value for the dialog.
		telephoneText.setText("客服热线:" + StringUtil.insertSeparators(hotline, "-"));
		telephoneText.setOnClickListener(this);

		nickNameEdit = (EditText) headView.findViewById(R.id.nickNameEdit);
		phoneEdit = (EditText) headView.findViewById(R.id.nickPhoneNumEdit);
		addressEdit = (EditText) headView.findViewById(R.id.nickAddressEdit);

		updateButton = (Button) headView.findViewById(R.id.updateBtn);
		updateButton.setOnClickListener(this);

		senderLayout = (LinearLayout) headView.findViewById(R.id.senderLayout);
	}

	/**
	 * Fills every header view from the record and its prize, including the three contact fields
	 * with the saved name, phone and address. It does not change canEdit or editing, so the edit
	 * state stays whatever updateEditState last set.
	 */
	private void bindRecord(PrizeRecord prizeRecord) {
		Prize prize = prizeRecord.getPrize();

		ImageLoaderUtil.displayImage(prize.getImage(), R.color.gray_l, prizeImage, null);

		prizeNameText.setText(prize.getPrizeName());
		prizeTypeText.setText(prize.getTypeStr());
		activityText.setText(prize.getSaleActivity().getName());
		prizeDateText.setText(DateUtils.formatDate(prizeRecord.getCreateDate()));
		prizeStatusText.setText(prizeRecord.getStatusStr());
		nickNameEdit.setText(prizeRecord.getName());
		phoneEdit.setText(prizeRecord.getPhone());
		addressEdit.setText(prizeRecord.getAddress());
	}

	/**
	 * With canEdit and editing both true, the fields are enabled on the edit_white1 background and
	 * the button reads 确认修改. With canEdit true and editing false, the fields are disabled on plain
	 * white and the button reads 修改信息. With canEdit false, the fields are disabled and the button
	 * is set to GONE.
	 */
	final void updateEditState() {
		if (canEdit) {
			if (editing) {
				nickNameEdit.setEnabled(true);
				nickNameEdit.setBackgroundResource(R.drawable.edit_white1);
				phoneEdit.setEnabled(true);
				phoneEdit.setBackgroundResource(R.drawable.edit_white1);
				addressEdit.setEnabled(true);
				addressEdit.setBackgroundResource(R.drawable.edit_white1);
				updateButton.setText("确认修改");
				updateButton.setVisibility(View.VISIBLE);
			} else {
				nickNameEdit.setEnabled(false);
				nickNameEdit.setBackgroundResource(R.color.white);
				phoneEdit.setEnabled(false);
				phoneEdit.setBackgroundResource(R.color.white);
				addressEdit.setEnabled(false);
				addressEdit.setBackgroundResource(R.color.white);
				updateButton.setText("修改信息");
				updateButton.setVisibility(View.VISIBLE);
			}
		} else {
			nickNameEdit.setEnabled(false);
			nickNameEdit.setBackgroundResource(R.color.white);
			phoneEdit.setEnabled(false);
			phoneEdit.setBackgroundResource(R.color.white);
			addressEdit.setEnabled(false);
			addressEdit.setBackgroundResource(R.color.white);
			updateButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.updateBtn:
			// The same button both opens and confirms. The first tap only sets editing and
			// redraws, and a later tap validates the fields and submits them.
			if (editing) {
				// Each value is trimmed, so input of only spaces counts as blank. The checks run
				// in the order name, address, phone, and the first failure shows a toast and
				// returns without submitting.
				String nickName = nickNameEdit.getText().toString().trim();
				String address = addressEdit.getText().toString().trim();
				String phoneNum = phoneEdit.getText().toString().trim();
				if (StringUtil.isBlank(nickName)) {
					showToast("请输入收货人的姓名");
					return;
				}
				if (StringUtil.isBlank(address)) {
					showToast("请输入收货地址");
					return;
				}

				if (StringUtil.isBlank(phoneNum)) {
					showToast("请输入手机号码");
					return;
				}

				submitAddress(nickName, address, phoneNum);
			} else {
				editing = true;
				updateEditState();
			}
			break;

		case R.id.telephoneText: {
			// 客服热线
			if(!StringUtil.isEmpty(hotline))
			{
				MessageDialog msgDialog = new MessageDialog(this);
				msgDialog.setContent(StringUtil.insertSeparators(hotline, "-"));

				// Both listeners get this activity and the dialog itself, so either one can act on
				// the dialog when tapped.
				msgDialog.setButtons("呼叫", new PrizeDetailCallClickListener(
						this, msgDialog), "取消", new PrizeDetailDismissClickListener(
						this, msgDialog));
				msgDialog.show();
			}
			break;
		}

		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(XScrollView view) {
		loadDetail();
	}

	@Override
	public void onLoadMore(XScrollView view) {
		// Load-more is disabled, so onLoadMore only calls scrollView.stopLoading() and fetches nothing.
		scrollView.stopLoading();
	}
	
	private void loadDetail() {
		ProductApi.getPrizeDetail(this, prizeId, new PrizeDetailResponseHandler(this, this));
	}

	private void submitAddress(String nickName, String address, String phoneNum) {
		// The arguments go in the order name, address, phone, while initViews reads the fields in
		// the order name, phone, address; keep the two aligned when changing either.
		ProductApi.saveKindnessPrize(
				this, prizeId, nickName, address, phoneNum, 
				new PrizeDetailEditResponseHandler(this, this, "提交中...", false, false));
	}
}

/*
 * Shows the logged-in user's asset totals, or a login prompt when no user is stored. Every resume
 * re-checks the login. A cached AssetObj is reused when it belongs to the same user key, and
 * reloaded when it is more than 60 seconds old. A missing or foreign result is blanked and
 * reloaded through pull-to-refresh. The refresh calls AccountApi.getAssets with an
 * AssetResponseHandler, which writes userKey, assetObj and assetLoadTime back here and binds or
 * clears the views. Taps on totals and rows open their detail screens.
 */
package com.minedor.shark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.AccountApi;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.AssetObj;
import com.minedor.shark.entity.AssetResult;
import com.minedor.shark.entity.User;
import com.minedor.shark.ui.base.BaseFragment;
import com.minedor.shark.ui.AssetActivity;
import com.minedor.shark.ui.CreditActivity;
import com.minedor.shark.ui.InviteAwardActivity;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MoneyRollAssetIntroActivity;
import com.minedor.shark.ui.MyCardPackActivity;
import com.minedor.shark.ui.OrderActivity;
import com.minedor.shark.ui.PrizeRecordsActivity;
import com.minedor.shark.ui.TotalAssetActivity;
import com.minedor.shark.ui.TotalInvestActivity;
import com.minedor.shark.ui.TotalInviteAwardActivity;
import com.minedor.shark.ui.TotalRedMoneyCashActivity;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XScrollView;

public class MyAssetFragment extends BaseFragment implements
		View.OnClickListener, XScrollView.XScrollViewListener {
	private static final String TAG = "MyAssetFm";
	private static final String PAGE_NAME = "MyAssetFm(我的资产页面)";

	private AbView_t_t_t actionBar;
	private LinearLayout notLoginLayout;
	private Button loginButton;

	/**
	 * Package-private because AssetResponseHandler stops its loading indicator.
	 */
	XScrollView scrollView;

	private RelativeLayout totalAmountLayout;
	private LinearLayout totalIncomeLayout;
	private LinearLayout totalInvestLayout;
	private LinearLayout totalRedMoneyCashLayout;
	private LinearLayout totalInviteAwardLayout;

	private NumberText totalAmountText;
	private NumberText totalIncomeText;
	private NumberText totalInvestText;
	private NumberText totalRedMoneyCashText;
	private NumberText totalInviteAwardText;
	private NumberText inviteAwardText;
	private NumberText myScoreText;

	private TableRow orderRow;
	private TableRow assetRow;
	private TableRow moneyRollAssetRow;
	private TableRow inviteAwardRow;
	private TableRow myCardPackRow;
	private TableRow prizeRecordRow;
	private TableRow myScoreRow;

	private TextView moneyRollAssetText;

	/**
	 * Package-private so AssetResponseHandler can read the current user key when a request starts.
	 */
	UserStore userManager;

	/**
	 * userKey, assetObj and assetLoadTime form the cache checked in refreshLoginState.
	 * AssetResponseHandler writes the key and the result, and sets the load time only on a status
	 * 0 reply.
	 */
	String userKey = "";
	AssetObj assetObj;
	long assetLoadTime = 0;

	public static final MyAssetFragment newInstance() {
		return new MyAssetFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.userManager = new UserStore(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_myasset, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.initViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		com.umeng.analytics.MobclickAgent.onPageStart(PAGE_NAME);

		// This needs the views from initViews, which onActivityCreated runs before the fragment
		// can resume.
		this.refreshLoginState();

		String showCredit = com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(
				getActivity(), "show_credit");
		// A blank or missing show_credit value counts as on; any value other than 1 hides the
		// score row.
		if (StringUtil.isBlank(showCredit) || "1".equals(showCredit)) {
			this.myScoreRow.setVisibility(View.VISIBLE);
		} else {
			this.myScoreRow.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		com.umeng.analytics.MobclickAgent.onPageEnd(PAGE_NAME);
	}

	/**
	 * Created once and handed to the action bar only while no user is logged in.
	 */
	View.OnClickListener registerClickListener = new RegisterClickListener(
			this);

	private void refreshLoginState() {
		// 获取用户信息
		User user = this.userManager.getUser();
		if (user == null) {
			this.notLoginLayout.setVisibility(View.VISIBLE);
			this.scrollView.setVisibility(View.GONE);

			this.actionBar.setRightText("注册");
			// In this logged-out branch the scroll view is hidden and the right action bar item
			// offers registration.
			this.actionBar.setRightClickListener(this.registerClickListener);

			this.clearAmounts();
		} else {
			this.notLoginLayout.setVisibility(View.GONE);
			this.scrollView.setVisibility(View.VISIBLE);

			this.actionBar.setRightText("");
			// Clearing the listener stops the now-empty right item from opening registration for a
			// logged-in user.
			this.actionBar.setRightClickListener(null);

			// A different user, or no cached result yet, falls through to the branch that clears
			// and reloads, so one user's figures are never shown to another.
			if (user.getUserKey().equals(this.userKey) && this.assetObj != null) {
				// 绑定到界面
				this.bindAsset(this.assetObj);

				// 刷新数据的一些规则
				// Example: a result loaded at 0 s and a resume at 61 s triggers a reload; a resume
				// at 30 s only shows the cache.
				if (System.currentTimeMillis() - this.assetLoadTime > 60000) {
					this.scrollView.autoRefresh();
				}
			} else {
				this.clearAmounts();

				// 刷新资产
				this.scrollView.autoRefresh();
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 头部标题栏
		this.actionBar = (AbView_t_t_t) getView().findViewById(R.id.abView);

		// 用户登录提示
		this.notLoginLayout = (LinearLayout) getView()
				.findViewById(R.id.notLoginLayout);
		this.loginButton = (Button) getView().findViewById(R.id.loginBtn);
		this.loginButton.setOnClickListener(this);

		// 授权的信息内容
		this.scrollView = (XScrollView) getView().findViewById(R.id.scrollView);
		// Assets are a single page, so only pull-to-refresh is enabled; onLoadMore still stops
		// loading in case it fires.
		this.scrollView.setPullLoadEnable(false);
		this.scrollView.setXScrollViewListener(this);

		// The content is inflated separately and set into the scroll view, so every later lookup
		// goes through content rather than getView().
		View content = getLayoutInflater()
				.inflate(R.layout.view_myasset, null);
		this.scrollView.setContentView(content);

		this.totalAmountLayout = (RelativeLayout) content
				.findViewById(R.id.totalAmountLayout);
		this.totalAmountLayout.setOnClickListener(this);

		this.totalIncomeLayout = (LinearLayout) content
				.findViewById(R.id.totalIncomeLayout);
		this.totalIncomeLayout.setOnClickListener(this);

		this.totalInvestLayout = (LinearLayout) content
				.findViewById(R.id.totalInvestLayout);
		this.totalInvestLayout.setOnClickListener(this);

		this.totalRedMoneyCashLayout = (LinearLayout) content
				.findViewById(R.id.totalRedMoneyCashLayout);
		this.totalRedMoneyCashLayout.setOnClickListener(this);

		this.totalInviteAwardLayout = (LinearLayout) content
				.findViewById(R.id.totalInviteAwardLayout);
		this.totalInviteAwardLayout.setOnClickListener(this);

		this.totalAmountText = (NumberText) content
				.findViewById(R.id.totalAmountText);
		this.totalIncomeText = (NumberText) content
				.findViewById(R.id.totalIncomeText);
		this.totalInvestText = (NumberText) content
				.findViewById(R.id.totalInvestText);
		this.totalRedMoneyCashText = (NumberText) content
				.findViewById(R.id.totalRedMoneyCashText);
		this.totalInviteAwardText = (NumberText) content
				.findViewById(R.id.totalInviteAwardText);
		this.inviteAwardText = (NumberText) content
				.findViewById(R.id.inviteAwardText);
		this.myScoreText = (NumberText) content.findViewById(R.id.myScoreText);

		this.moneyRollAssetText = (TextView) content
				.findViewById(R.id.moneyRollAssetText);
		this.moneyRollAssetText.setText("聚宝盆资产明细");

		this.orderRow = (TableRow) content.findViewById(R.id.orderRow);
		this.orderRow.setOnClickListener(this);

		this.assetRow = (TableRow) content.findViewById(R.id.assetRow);
		this.assetRow.setOnClickListener(this);

		this.moneyRollAssetRow = (TableRow) content
				.findViewById(R.id.moneyRollAssetRow);
		this.moneyRollAssetRow.setOnClickListener(this);

		this.inviteAwardRow = (TableRow) content
				.findViewById(R.id.inviteAwardRow);
		this.inviteAwardRow.setOnClickListener(this);

		this.myCardPackRow = (TableRow) content.findViewById(R.id.myCardPackRow);
		this.myCardPackRow.setOnClickListener(this);
		

		this.prizeRecordRow = (TableRow) content
				.findViewById(R.id.prizeRecordRow);
		this.prizeRecordRow.setOnClickListener(this);
		
		this.myScoreRow = (TableRow) content
				.findViewById(R.id.myScoreRow);
		this.myScoreRow.setOnClickListener(this);
	}

	/**
	 * Fills the totals from both the nested result and the top-level object. Package-private
	 * because AssetResponseHandler calls it with the freshly loaded data.
	 */
	void bindAsset(AssetObj assetObj) {
		AssetResult result = assetObj.getResult();

		this.totalAmountText.setTextWithDecimals(result.getAssets()); // 总资产
		this.totalInvestText.setTextWithDecimals(assetObj.getAllInvestment()); // 累计投资
		this.totalIncomeText.setTextWithDecimals(assetObj.getIncome()); // 累计收益
		this.totalRedMoneyCashText.setTextWithDecimals(assetObj.getRedMoney()); // 红包
		this.totalInviteAwardText.setTextWithDecimals(assetObj
				.getAccumulativeTotal());

		String usedrebate = NumberFormatUtil.format(result.getUsedrebate(),
				"###,##0.00", null);
		SpannableStringBuilder ssb = new SpannableStringBuilder(usedrebate
				+ "元");
		// The span runs from the end of the number to one character past it, covering only the
		// unit. For example, if the text is formatted as 1,234.50, the string is 1,234.50元 and the
		// span covers index 8 to 9.
		ssb.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.gray)), usedrebate.length(), usedrebate
				.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.inviteAwardText.setText(ssb);

		// The score is formatted with grouping and no decimal places.
		this.myScoreText.setText(NumberFormatUtil.format(result.getCredit(),
				"###,###", null));
	}

	/**
	 * Blanks all seven figures. It is used when logged out, when the user changed before a reload,
	 * and when a load leaves no result.
	 */
	final void clearAmounts() {
		// 总资产
		this.totalAmountText.setText("");
		// 累计投资
		this.totalInvestText.setText("");
		// 累计收益
		this.totalIncomeText.setText("");
		// 红包
		this.totalRedMoneyCashText.setText("");
		// 累计邀请
		this.totalInviteAwardText.setText("");
		// 邀请奖励
		this.inviteAwardText.setText("");
		// 积分
		this.myScoreText.setText("");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginBtn:
			this.launchActivity(LoginActivity.class);
			break;
		case R.id.totalAmountLayout:
			this.launchActivity(TotalAssetActivity.class);
			break;
		case R.id.totalInvestLayout:
			this.launchActivity(TotalInvestActivity.class);
			break;
		case R.id.totalRedMoneyCashLayout:
			this.launchActivity(TotalRedMoneyCashActivity.class);
			break;
		case R.id.totalInviteAwardLayout:
			this.launchActivity(TotalInviteAwardActivity.class);
			break;
		case R.id.orderRow:
			this.launchActivity(OrderActivity.class);
			break;
		case R.id.assetRow:
			this.launchActivity(AssetActivity.class);
			break;
		case R.id.moneyRollAssetRow:
			this.launchActivity(MoneyRollAssetIntroActivity.class);
			break;
		case R.id.inviteAwardRow: // 邀请好友
			this.launchActivity(InviteAwardActivity.class);
			break;
		case R.id.myCardPackRow: // 我的卡包
			this.launchActivity(MyCardPackActivity.class);
			break;
		case R.id.prizeRecordRow: // 获奖记录页
			this.launchActivity(PrizeRecordsActivity.class);
			break;
		
		case R.id.myScoreRow: // 我的积分
			// The credit page gets a URL carrying the current user key, under the KEY_Url extra,
			// rather than being launched plainly like the other rows.
			Intent intent = new Intent(getActivity(),
					CreditActivity.class);
			String userKey = this.userManager.getUserKey();
			String url = String.format("https://www.app.example/center/duiba/autologin?userKey=%s&os=Android", userKey);
			intent.putExtra("KEY_Url", url);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(XScrollView view) {
		loadAsset();
	}

	@Override
	public void onLoadMore(XScrollView view) {
		// Pull-load is disabled in initViews, so any load-more is simply ended at once.
		this.scrollView.stopLoading();
	}

	private void loadAsset() {
		// A new handler is created for each request; it refers back to this fragment to store and
		// bind the result.
		AccountApi.getAssets(getActivity(),
				new AssetResponseHandler(this, getActivity()));
	}
}

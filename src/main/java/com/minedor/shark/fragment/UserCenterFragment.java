/*
 * Shows the user center: a login prompt or the logged-in user's mobile, a hotline, and rows for
 * account settings, messages, activities, invitations, customer service and an about page. Login
 * state is read from UserStore on each resume. Rows that need a user open LoginActivity for a
 * result when none is stored, and onActivityResult then opens the row's destination if the result
 * code is 1. The hotline comes from online config in onCreate and is shown and dialled through a
 * MessageDialog whose buttons use DialNumberListener and CancelDialogListener. The scroll view's
 * pull callbacks only stop its loading state.
 */
package com.minedor.shark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.User;
import com.minedor.shark.ui.base.BaseFragment;
import com.minedor.shark.ui.AccountSettingActivity;
import com.minedor.shark.ui.ActivityCenterActivity;
import com.minedor.shark.ui.CustomerServiceActivity;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MessageCenterActivity;
import com.minedor.shark.ui.WebActivity;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.MessageDialog;
import com.minedor.shark.widget.dialog.QrCodeDialog;
import com.tom.xlistview.XScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * 个人中心页
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, XScrollView.XScrollViewListener {

	private final static String TAG = "UserCenterFm";
	private final static String PAGE_NAME = "UserCenterFm(个人中心页面)";

	/** 请求码 */
	private static final int REQUEST_ACCOUNT_SETTING = 100;
	/**
	 * Each row's request code lets onActivityResult resume the destination chosen before the login
	 * detour, so the codes must differ.
	 */
	private static final int REQUEST_MESSAGE_CENTER = 101;
	private static final int REQUEST_ACTIVITY_CENTER = 102;
	private static final int REQUEST_INVITE_FRIENDS = 103;
	private static final int REQUEST_CUSTOMER_SERVICE = 104;

	private XScrollView scrollView;

	private AbView_t_t_t actionBar;

	/**
	 * Built when the field is initialised and set on the action bar's right button in initViews;
	 * it opens MoreActivity.
	 */
	View.OnClickListener moreClickListener = new MoreClickListener(this);
	// 未登录时显示
	private TextView notLoginText;
	// 已登录时显示
	private LinearLayout loggedInLayout;
	private TextView nameText;
	private ImageView portraitImage;
	private ImageButton qrCodeButton;
	private TextView telephoneText;
	// row
	private TableRow accountSettingRow;
	private TableRow messageCenterRow;
	private TableRow activityCenterRow;
	private TableRow inviteFriendsRow;
	private TableRow customerServiceRow;
	private TableRow aboutAppRow;

	/**
	 * Source of the stored login; getUser is called again at each check rather than cached in this
	 * class.
	 */
	private UserStore userManager;

	/**
	 * Read once in onCreate and left package-private so DialNumberListener can dial it; it must be
	 * set before initViews formats it.
	 */
	String hotline;

	public static final UserCenterFragment newInstance() {
		return new UserCenterFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userManager = new UserStore(getActivity());
		hotline = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "HotLine");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_usercenter, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGE_NAME);
		// Rerun on each resume so the header reflects a login or logout done in another screen.
		updateUserInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
	}

	private void updateUserInfo() {
		User user = userManager.getUser();
		// A null user means not logged in: the login prompt shows and the name falls back to 游客.
		if (user == null) {
			notLoginText.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			nameText.setText("游客");
		}
		else {
			notLoginText.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
			nameText.setText(user.getMobile());
		}
	}

	private void initViews() {
		actionBar = (AbView_t_t_t) getView().findViewById(R.id.abView);
		actionBar.setRightClickListener(moreClickListener);

		scrollView = (XScrollView) getView().findViewById(R.id.scrollView);
		scrollView.setXScrollViewListener(this);
		// Pull-to-load is turned off; both pull callbacks only stop loading, and user data is
		// refreshed from onResume instead.
		scrollView.setPullLoadEnable(false);

		// The rows live in this separately inflated view, which is placed inside scrollView, so
		// they are looked up on view rather than through getView().
		View view = getLayoutInflater().inflate(R.layout.view_usercenter, null);
		scrollView.setContentView(view);

		notLoginText = (TextView) view.findViewById(R.id.notLoginText);
		String text = "立即登录, 赢取更多财富";
		SpannableStringBuilder spanText = new SpannableStringBuilder(text);
		int start = 5;
		int fontSize = ScreenUtils.dpToPx(getActivity(), 16.0F);
		// From index 5 to the end, the text after 立即登录, is drawn at 16dp. The dp value is
		// converted first because AbsoluteSizeSpan with a single int argument takes pixels.
		spanText.setSpan(new AbsoluteSizeSpan(fontSize), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		notLoginText.setText(spanText);
		notLoginText.setOnClickListener(this);
		loggedInLayout = (LinearLayout) view.findViewById(R.id.loginedLayout);
		loggedInLayout.setOnClickListener(this);
		nameText = (TextView) view.findViewById(R.id.nameText);
		portraitImage = (ImageView) view.findViewById(R.id.portraitImage);
		qrCodeButton = (ImageButton) view.findViewById(R.id.qrCodeBtn);
		qrCodeButton.setOnClickListener(this);

		telephoneText = (TextView) view.findViewById(R.id.telephoneText);
		// The call dialog shows the same separator formatting, while DialNumberListener dials the
		// unformatted hotline.
		telephoneText.setText("客服热线:" + StringUtil.insertSeparators(hotline, "-"));
		telephoneText.setOnClickListener(this);

		accountSettingRow = (TableRow) view.findViewById(R.id.accountSettingRow);
		accountSettingRow.setOnClickListener(this);
		messageCenterRow = (TableRow) view.findViewById(R.id.messageCenterRow);
		messageCenterRow.setOnClickListener(this);
		activityCenterRow = (TableRow) view.findViewById(R.id.activityCenterRow);
		activityCenterRow.setOnClickListener(this);
		inviteFriendsRow = (TableRow) view.findViewById(R.id.inviteFriendsRow);
		inviteFriendsRow.setOnClickListener(this);
		customerServiceRow = (TableRow) view.findViewById(R.id.customerServiceRow);
		customerServiceRow.setOnClickListener(this);
		aboutAppRow = (TableRow) view.findViewById(R.id.aboutAppRow);
		aboutAppRow.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ACCOUNT_SETTING:
			// Only result code 1 continues to the destination; any other result, such as a
			// cancelled login, leaves the user here.
			if (resultCode == 1) {
				launchActivity(AccountSettingActivity.class);
			}
			break;
		case REQUEST_MESSAGE_CENTER:
			if (resultCode == 1) {
				launchActivity(MessageCenterActivity.class);
			}
			break;
		case REQUEST_ACTIVITY_CENTER:
			if (resultCode == 1) {
				launchActivity(ActivityCenterActivity.class);
			}
			break;
		case REQUEST_INVITE_FRIENDS:
			if (resultCode == 1) {
				// The invite destination is a web page rather than an activity class, so it is
				// reopened through openInvitePage instead of launchActivity.
				openInvitePage();
			}
			break;
		case REQUEST_CUSTOMER_SERVICE:
			if (resultCode == 1) {
				launchActivity(CustomerServiceActivity.class);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens cls when a user is stored. Otherwise it opens LoginActivity for a result with
	 * requestCode, and onActivityResult maps that code back to cls.
	 */
	private void navigateWithLogin(Class<?> cls, int requestCode) {
		if (userManager.getUser() == null) {
			launchActivityForResult(LoginActivity.class, requestCode);
		}
		else {
			launchActivity(cls);
		}
	}

	private void openInvitePage() {
		Intent intent = new Intent(getActivity(), WebActivity.class);
		// The invite URL is read from online config on every open, not kept like the hotline.
		String inviteUrl = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "Invitation");
		// WebActivity gets the title and URL from these two extras; the about row uses the same
		// keys.
		intent.putExtra("KEY_Title", "邀请好友");
		intent.putExtra("KEY_Url", inviteUrl);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.notLoginText:
			launchActivity(LoginActivity.class);
			break;
		case R.id.qrCodeBtn:
			User user = userManager.getUser();
			// The QR code content is the stored user's mobile.
			QrCodeDialog qrCodeDialog = new QrCodeDialog(getActivity(), user.getMobile());
			qrCodeDialog.show();
			break;
		case R.id.telephoneText:
			// With no hotline configured, the click does nothing.
			if (!StringUtil.isEmpty(hotline)) {
				MessageDialog dialog = new MessageDialog(getActivity());
				dialog.setContent(StringUtil.insertSeparators(hotline, "-"));
				// The call button dismisses the dialog and dials; the cancel button only
				// dismisses.
				dialog.setButtons("呼叫", new DialNumberListener(this, dialog), "取消", new CancelDialogListener(this, dialog));
				dialog.show();
			}
			break;
		case R.id.accountSettingRow:
			navigateWithLogin(AccountSettingActivity.class, REQUEST_ACCOUNT_SETTING);
			break;
		case R.id.messageCenterRow:
			navigateWithLogin(MessageCenterActivity.class, REQUEST_MESSAGE_CENTER);
			break;
		case R.id.activityCenterRow:
			navigateWithLogin(ActivityCenterActivity.class, REQUEST_ACTIVITY_CENTER);
			break;
		case R.id.inviteFriendsRow:
			// Handled inline rather than through navigateWithLogin because its destination is the
			// invite web page.
			if (userManager.getUser() == null) {
				launchActivityForResult(LoginActivity.class, REQUEST_INVITE_FRIENDS);
			}
			else {
				openInvitePage();
			}
			break;
		case R.id.customerServiceRow:
			navigateWithLogin(CustomerServiceActivity.class, REQUEST_CUSTOMER_SERVICE);
			break;
		case R.id.aboutAppRow:
			// The about page opens without any login check.
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("KEY_Title", "关于");
			intent.putExtra("KEY_Url", "http://www.finance-app.example/page/h5about");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(XScrollView xScrollView) {
		// Ends the pull at once; nothing is reloaded here.
		scrollView.stopLoading();
	}

	@Override
	public void onLoadMore(XScrollView xScrollView) {
		scrollView.stopLoading();
	}
}

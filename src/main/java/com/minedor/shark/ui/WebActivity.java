/*
 * Shows a web page in a WebView and lets the page call into the app through a JavaScript bridge
 * named myjs. onCreate reads the title and URL, and appendQueryParams normalises the URL: it adds
 * a scheme and os=Android, and for own hosts only it also adds the user's external id and userKey.
 * initWebView then configures the view and loads the URL. Bridge calls move to the main thread and
 * run only when the WebView's current URL is on an own host. They can open login, the main tab, a
 * product, another in-app activity or a share dialog, or block finish with a message.
 */
package com.minedor.shark.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.ShareObj;
import com.minedor.shark.entity.User;
import com.minedor.shark.entity.WebPage;
import com.minedor.shark.entity.WebScriptObj;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.Logger;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.utils.WebViewUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.MessageDialog;
import com.minedor.shark.widget.dialog.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

private static final String TAG = WebActivity.class.getSimpleName();

private String pageName = TAG;

ProgressBar loadingBar;

private AbView_t_t_t actionBar;
private WebView webView;

private String title = "";
private String url = "";

/**
 * Set only by luckyDrawing bridge calls; while false, finish shows dialogMessage instead of
 * closing.
 */
private Boolean canFinish = true;
private String dialogMessage = "";

/**
 * Hosts of the app's own pages: only their pages get the user's key and drive the bridge.
 */
private static final String[] OWN_HOSTS = { "lending-service.example", "p2p-platform.example", "platform.example",
		"finance-app.example", "lender.example", "merchant.example", "finance.example", "app.example" };

/**
 * Inner class, so its methods reach the activity's webView, dialogs and flags.
 */
class JsBridge {

	@JavascriptInterface
	public void runOnAndroidJavaScript(final String runJsStr) {
		// The page calls in on the WebView's own thread; dialogs and toasts need the main thread.
		// Only the app's own pages are obeyed.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The host is checked at call time on the main thread, where webView.getUrl may be
				// read. A page that has navigated to another host loses the bridge.
				if (isOwnPage(webView.getUrl())) {
					runScript(runJsStr);
				}
			}
		});
	}

	/**
	 * Parses the JSON into WebScriptObj and dispatches on type. Status 0 performs the action and
	 * any other status shows the message as a toast; luckyDrawing is the exception. For example,
	 * {"type":"login","status":0} opens LoginActivity with request code 1.
	 */
	void runScript(String runJsStr) {
		Logger.debug(TAG, runJsStr);
		// 通过Alibaba FastJson把json格式字符串转化为WebScriptObj
		WebScriptObj scriptObj = JSON.parseObject(runJsStr, WebScriptObj.class);

		String type = scriptObj.getType();
		int status = scriptObj.getStatus();
		String message = scriptObj.getMessage();
		// Unrecognised types fall through every branch and do nothing.
		if (type.equals("login")) {
			if (status == 0) {// success
				openActivityForResult(LoginActivity.class, 1);
			} else {// failure
				showToast(message);
			}
		} else if (type.equals("buy")) {
			if (status == 0) {// success
				Intent intent = new Intent(WebActivity.this, MainActivity.class);
				intent.putExtra("Flag", "Flag_ToTab");
				// Tab index is passed as the string "1", not as an int.
				intent.putExtra("TabIndex", "1");
				startActivity(intent);
			} else {// failure
				showToast(message);
			}
		} else if (type.equals("buyOne")) {
			if (status == 0) {// success
				Intent intent = new Intent(WebActivity.this, ProductDetailActivity.class);
				intent.putExtra("Serial", scriptObj.getSerial());
				startActivity(intent);
			} else {// failure
				showToast(message);
			}
		} else if (type.equals("openPage")) {
			if (status == 0) {// success
				WebPage page = scriptObj.getPage();
				if (page != null) {
					openPage(page);
				}
			} else {// failure
				showToast(message);
			}
		} else if (type.equals("share")) {
			if (status == 0) {// success
				ShareObj shareObj = new ShareObj();
				shareObj.setWeibo(scriptObj.getWeibo());
				shareObj.setWeixin(scriptObj.getWeixin());
				shareObj.setDuanxin(scriptObj.getDuanxin());
				shareObj.setPengyouquan(scriptObj.getPengyouquan());
				shareObj.setWeixinshouchang(scriptObj.getWeixinshouchang());
				ShareDialog sd = new ShareDialog(WebActivity.this);
				sd.shareContent(shareObj);
				sd.show();
			} else {// failure
				showToast(message);
			}
		} else if (type.equals("luckyDrawing")) {
			// The message is stored whatever the status. Status 0 blocks finish, 1 allows it, and
			// any other value leaves canFinish unchanged.
			dialogMessage = scriptObj.getMessage();
			if (status == 0) {// success
				canFinish = false;
			} else if (status == 1) {// failure
				canFinish = true;
			}
		}
	}
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_web);

	title = getIntent().getStringExtra("KEY_Title");
	url = getIntent().getStringExtra("KEY_Url");
	// A blank title reports the page as WebView.
	pageName = TAG + "(" + (StringUtil.isBlank(title) ? "WebView" : title) + "页面)";
	// Must come before initWebView, which loads url.
	appendQueryParams();
	initWebView();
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

@Override
public void finish() {
	// While blocked, each finish call only shows dialogMessage, and its button just dismisses the
	// dialog. The screen stays open until a luckyDrawing call with status 1 arrives.
	if (!canFinish) {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setContent(dialogMessage);
		dialog.setLeftButton("确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	} else {
		super.finish();
	}
}

private void initWebView() {
	actionBar = (AbView_t_t_t) findViewById(R.id.abView);
	actionBar.setTitleText(title);
	actionBar.bindBack(this);

	loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
	
	webView = (WebView) findViewById(R.id.webView);
	// Registered before loadUrl so the first page can already see myjs.
	webView.addJavascriptInterface(new JsBridge(), "myjs");
	// Clearing history and cache, together with LOAD_NO_CACHE below, makes every load fetch fresh
	// content.
	webView.clearHistory();
	webView.clearCache(true);
	WebViewUtils.init(this);
	WebSettings webs = webView.getSettings();
	webs.setJavaScriptEnabled(true);
	webs.setDomStorageEnabled(true);
	webs.setJavaScriptCanOpenWindowsAutomatically(true);
	// Form data and passwords are not stored by the WebView.
	webs.setSaveFormData(false);
	webs.setSavePassword(false);
	
	webs.setCacheMode(WebSettings.LOAD_NO_CACHE);

	webView.setWebViewClient(new WebViewPageLogClient(this));
	webView.setWebChromeClient(new WebChromeProgressClient(this));
	webView.loadUrl(url);
}

/**
 * 加入url固定参数
 */
private void appendQueryParams() {
	// 这里如果没有加https://的情况下处理
	if(url.indexOf("http") == -1) {
		url = "https://" + url;
	}
	if (!url.contains("os=Android")) {
		if (url.contains("?")) {
			url += "&os=Android";
		} else {
			url += "?os=Android";
		}
	}
	// 在url上拼上external和userKey, 只给自己的页面
	UserStore userStore = new UserStore(this);
	User user = userStore.getUser();
	// The key and id go only to own hosts. Each is added only if its exact key=value pair is not
	// already in the URL.
	if (user != null && isOwnPage(url)) {
		String external = "external=" + user.getExternal();
		if (!url.contains(external)) {
			url += "&" + external;
		}
		String userKey = "userKey=" + user.getUserKey();
		if (!url.contains(userKey)) {
			url += "&" + userKey;
		}
	}
}

/**
 * 是否自己的页面
 */
private static boolean isOwnPage(String url) {
	// A null URL or a URL with no host gives false. A subdomain needs a dot before the own host,
	// so a host that merely ends with the same text does not match.
	String host = url == null ? null : Uri.parse(url).getHost();
	if (host != null) {
		for (String own : OWN_HOSTS) {
			if (host.equals(own) || host.endsWith("." + own)) {
				return true;
			}
		}
	}
	return false;
}

/**
 * 打开页面, 只开本应用的Activity
 */
private void openPage(WebPage page) {
	try {
		Class<?> pageClass = Class.forName(page.getName());
		// Only Activity subclasses whose class name starts with this app's package plus a dot are
		// started; anything else returns quietly.
		if (!Activity.class.isAssignableFrom(pageClass) || !pageClass.getName().startsWith(getPackageName() + ".")) {
			return;
		}
		Intent intent = new Intent(this, pageClass);
		String param = page.getParam();
		if (!StringUtil.isBlank(param)) {
			// Each key of the param JSON becomes a string extra; getString turns numbers and
			// booleans into text.
			JSONObject obj = new JSONObject(param);
			Iterator<?> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				String value = obj.getString(key);// 根据key取得value
				if (value != null) {
					intent.putExtra(key, value);
				}
			}
		}
		startActivity(intent);
	} catch (ClassNotFoundException e) {
		e.printStackTrace();
	} catch (JSONException e) {
		e.printStackTrace();
	}

}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	switch (requestCode) {
	// 跳转到登录界面
	case 1:
		if (resultCode == 1) {
			// 从原url重新拼, 不留旧的userKey
			url = getIntent().getStringExtra("KEY_Url");
			appendQueryParams();
			webView.loadUrl(url);
		}
		break;
	}
}

}

/*
 * Hosts web pages in a WebView and turns markers in link URLs into navigation between stacked
 * copies of itself. Each instance pushes itself onto the static activityStack in onCreate and
 * leaves it in onDestroy or finishActivity, with the first page at index 0. handleUrl picks an
 * action for each link: open a child, return to the parent, unwind to the root, dial, or hand off
 * an apk. Children report back through onActivityResult with code 100, and onResume loads a
 * changed URL, reloads the root, or calls the page's onDBNewOpenBack hook.
 */
package com.minedor.shark.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.minedor.shark.R;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

public class CreditActivity extends BaseActivity {
    /**
     * Appended to the default user agent in initViews as a version tag.
     */
    public static final String VERSION_NAME = "1.0.8";
    /**
     * 返回刷新根目录
     */
    public static boolean reloadRootOnResume = false;

    public static String rootPath = "/chome/index";

    /**
     * 当前url
     */
    protected String url;
    /**
     * 是否加载一个新的url
     */
    protected Boolean urlChanged = false;
    /**
     * Analytics page name; setPageTitle replaces it with the web page's title.
     */
    private String pageTitle = "CreditActivity(财宝宝兑换)";
    /**
     * Static, so the first instance builds the default agent plus tag once and every later
     * instance reuses it.
     */
    private static String userAgent;
    private WebView webView;
    private AbView_t_t_t actionBar;
    ProgressBar progressBar;
    /**
     * Code 100 is the request code for child pages and also the result code dbbackrefresh returns,
     * which onActivityResult checks for.
     */
    private int requestCode = 100;

    /**
     * Shared by every instance and created lazily by the first one, so it lists all open pages in
     * the order they were opened.
     */
    private static Stack<CreditActivity> activityStack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("KEY_Url");
        // A missing "KEY_Url" extra throws, so callers must always supply one.
        if (url == null) {
            throw new RuntimeException("url can't be blank");
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.push(this);
        setContentView(R.layout.activity_credit);
        initViews();
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle);
        MobclickAgent.onResume(this);
        // The branches are exclusive and checked in order, so a changed URL wins over a root
        // reload, and the JS hook runs only when neither applies.
        if (this.urlChanged) {
            this.url = getIntent().getStringExtra("KEY_Url");
            webView.loadUrl(this.url);
            this.urlChanged = false;
        } else if (reloadRootOnResume && url.indexOf(rootPath) > 0) {
            webView.reload();
            reloadRootOnResume = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Calls the page's optional hook. API 19 and later use evaluateJavascript; older
            // versions run it as a javascript: URL.
            webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new CreditJsCallback(this));
        } else {
            webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If finishActivity or finishToRoot already took this instance out of the stack, remove
        // leaves the stack unchanged.
        activityStack.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 100 from a dbbackrefresh child is handled; the 99 from closeAndReturn is
        // ignored. For code 100 the child always attaches an Intent with the URL.
        if (resultCode == 100) {
            String curUrl = data.getStringExtra("KEY_Url");
            if (curUrl != null) {
                url = curUrl;
                webView.loadUrl(url);
                // onActivityResult runs before onResume, so clearing urlChanged here stops
                // onResume from replacing this URL with the original intent URL.
                urlChanged = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back always closes this whole page with result 99 instead of stepping back through
        // WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closeAndReturn();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Both listeners are built during construction with this activity and attached to the action
     * bar in initViews.
     */
    View.OnClickListener leftClickListener = new CreditBackClickListener(this);

    /**
     * 右侧点击事件
     */
    View.OnClickListener rightClickListener = new CreditDetailOpenListener(this);


    protected void initViews() {
        actionBar = (AbView_t_t_t) findViewById(R.id.abView);
        actionBar.setLeftClickListener(leftClickListener);
        actionBar.setRightClickListener(rightClickListener);
        progressBar = (ProgressBar) findViewById(R.id.loadingBar);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings setting = webView.getSettings();

        //Android 4.4 添加调试指令
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = this.getApplicationInfo();
            //判断app是不是处于调试状态
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                //支持chrome远程调试
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        setting.setJavaScriptEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSaveFormData(true);
        setting.setSavePassword(true);
        setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        setting.setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        setting.setSupportMultipleWindows(true);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        //设置local storage可用
        setting.setDomStorageEnabled(true);
        if (userAgent == null) {
            userAgent = webView.getSettings().getUserAgentString() + " Duiba/" + VERSION_NAME;
        }
        webView.getSettings().setUserAgentString(userAgent);
        //如果想自定义UA则这里修改
        webView.setWebChromeClient(new CreditChromeClient(this));
        webView.setWebViewClient(new CreditWebViewClient(this));
    }

    protected void setPageTitle(WebView webView, String title) {
        pageTitle = "CreditActivity(" + title + ")";
        actionBar.setTitleText(title);
    }

    protected void closeAndReturn() {
        Intent intent = new Intent();
        // Result 99 tells a parent page that the user backed out, and onActivityResult does not
        // act on it.
        setResult(99, intent);
        finishActivity(this);
    }

    /**
     * 加载Url
     */
    protected boolean handleUrl(WebView view, String url) {
        boolean handled = false;
        Uri uri = Uri.parse(url);

        // A link to the URL this page was opened with is reloaded in place.
        if (this.url.equals(url)) {
            view.loadUrl(url);
            handled = true;
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            handled = true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // The marker checks are ordered from longest to shortest because "dbbackrootrefresh"
            // also contains "dbbackroot" and "dbback", and "dbbackrefresh" contains "dbback".
            if (url.contains("dbnewopen")) {
                // The marker is replaced with "none", so "…?dbnewopen" becomes "…?none"; the child
                // opens that URL, and its own handleUrl treats it as a plain reload.
                url = url.replace("dbnewopen", "none");
                Intent intent = new Intent();
                intent.setClass(this, this.getClass());
                intent.putExtra("KEY_Url", url);
                startActivityForResult(intent, requestCode);
            } else if (url.contains("dbbackrefresh")) {
                url = url.replace("dbbackrefresh", "none");
                /**
                 * 返回上一个窗体，并且刷新它
                 */
                Intent intent = new Intent();
                intent.putExtra("KEY_Url", url);
                // Returns the cleaned URL with code 100, and the parent's onActivityResult loads
                // it.
                this.setResult(requestCode, intent);
                finishActivity(this);
            } else if (url.contains("dbbackrootrefresh")) {
                url = url.replace("dbbackrootrefresh", "none");
                // With a single page there is nothing to unwind to, so this page closes.
                if (activityStack.size() == 1) {
                    finishActivity(this);
                } else {
                    CreditActivity rootActivity = activityStack.get(0);
                    // Flags the root so its onResume reloads its original intent URL once the
                    // pages above it are gone.
                    rootActivity.urlChanged = true;
                    finishToRoot();
                }
            } else if (url.contains("dbbackroot")) {
                url = url.replace("dbbackroot", "none");
                if (activityStack.size() == 1) {
                    finishActivity(this);
                } else {
                    finishToRoot();
                }
            } else if (url.contains("dbback")) {
                url = url.replace("dbback", "none");
                finishActivity(this);
            } else {
                // apk links go to the system viewer and return at once; they are never loaded in
                // the WebView.
                if (url.endsWith(".apk") || url.contains(".apk?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
            }
            // Every http or https link counts as handled, including the ones whose action is a
            // navigation.
            handled = true;
        }
        // Links with any other scheme return false.
        return handled;
    }

    /**
     * 关闭到根窗口
     */
    public void finishToRoot() {
        // Pops and finishes all pages but the root: with three open, two are removed and index 0
        // stays. Whichever instance calls this, it works from the top of the stack.
        int num = activityStack.size();
        for (int i = 0; i < num - 1; i++) {
            CreditActivity activityContainer = activityStack.pop();
            activityContainer.finish();
        }
    }

    /**
     * A null activity is ignored; otherwise it leaves the stack before finishing, so its onDestroy
     * removal finds nothing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

}

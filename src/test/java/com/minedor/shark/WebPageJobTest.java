/*
 * Starts WebActivity with title and URL extras, checks the address it passes to the WebView,
 * drives the progress bar through the chrome client, and invokes the bridge registered as "myjs"
 * by reflection with JSON messages. Each message carries a type and a status; the tests check
 * which activity each type starts, which dialog or toast it shows, and that pages on other hosts
 * get neither the user key nor any bridge action. UserStore holds the login that loggedIn writes,
 * so each test rebuilds the expected URL from the stored user after every login.
 */
package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.User;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.ProductDetailActivity;
import com.minedor.shark.ui.WebActivity;
import com.minedor.shark.widget.dialog.MessageDialog;
import com.minedor.shark.widget.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Web pages: the URL's fixed params, the progress bar, and the JS bridge "myjs". The page itself
 * does not load here: the tests call the bridge as a page does, on the WebView's own thread.
 */
public class WebPageJobTest extends AppTestBase {

    /**
     * The app adds ?os=Android to this address before loading it.
     */
    private static final String ABOUT = "http://www.finance-app.example/page/h5about";

    @Test
    public void pageLogsInThroughTheBridgeAndReloadsWithTheUser() throws Exception {
        WebActivity web = start(WebActivity.class, page("关于", ABOUT));
        WebView webView = (WebView) web.findViewById(R.id.webView);
        // The shadow records the last URL given to loadUrl; with no user logged in, only os is
        // added.
        assertEquals(ABOUT + "?os=Android", shadowOf(webView).getLastLoadedUrl());
        assertEquals("关于", ((TextView) web.findViewById(R.id.abTitleText)).getText().toString());

        ProgressBar bar = (ProgressBar) web.findViewById(R.id.loadingBar);
        // A value below 100 shows the bar with that progress, and 100 hides it.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // A login message with status 0 asks for the login screen.
        call(web, "{\"type\":\"login\",\"status\":0}");
        Intent login = nextStarted(web);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loggedIn();
        // The user is read after loggedIn, so the expected key matches what the activity will
        // read.
        User user = new UserStore(web).getUser();
        // Result code 1 reloads the page with external and userKey added after os.
        shadowOf(web).receiveResult(login, 1, null);
        assertEquals(ABOUT + "?os=Android&external=" + user.getExternal() + "&userKey=" + user.getUserKey(),
                shadowOf(webView).getLastLoadedUrl());

        // a second login replaces the user's key in the address
        loggedIn();
        user = new UserStore(web).getUser();
        // The same login intent is reused; the expected address holds one external and one
        // userKey, so the old values must be replaced rather than added again.
        shadowOf(web).receiveResult(login, 1, null);
        assertEquals(ABOUT + "?os=Android&external=" + user.getExternal() + "&userKey=" + user.getUserKey(),
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bridgeVerbs() throws Exception {
        // This host is one the bridge acts for, unlike the one in the last test.
        WebActivity web = start(WebActivity.class, page("活动", "http://www.p2p-platform.example/page/draw"));

        // buy opens MainActivity on tab 1, with the tab given as the string extra TabIndex.
        call(web, "{\"type\":\"buy\",\"status\":0}");
        Intent next = nextStarted(web);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Flag_ToTab", next.getStringExtra("Flag"));
        assertEquals("1", next.getStringExtra("TabIndex"));

        // buyOne passes the product serial as the Serial extra.
        call(web, "{\"type\":\"buyOne\",\"status\":0,\"serial\":\"P001\"}");
        next = nextStarted(web);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P001", next.getStringExtra("Serial"));

        // openPage carries a class name and a param string that itself holds JSON, hence the
        // nested escapes; its keys become the new intent's extras.
        call(web, "{\"type\":\"openPage\",\"status\":0,\"page\":{\"name\":\"com.minedor.shark.ui.WebActivity\","
                + "\"param\":\"{\\\"KEY_Title\\\":\\\"新手福利\\\",\\\"KEY_Url\\\":\\\"www.p2p-platform.example/page/newbie\\\"}\"}}");
        next = nextStarted(web);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("新手福利", next.getStringExtra("KEY_Title"));
        // an address without http gets it, one with a query gets os as one more param
        WebActivity opened = start(WebActivity.class, next);
        // An address with no scheme gets https, and os=Android is added after it.
        assertEquals("https://www.p2p-platform.example/page/newbie?os=Android",
                shadowOf((WebView) opened.findViewById(R.id.webView)).getLastLoadedUrl());
        opened = start(WebActivity.class, page("", "http://www.p2p-platform.example/page/draw?id=3"));
        // When the address already has a query, os is joined with & instead of ?.
        assertEquals("http://www.p2p-platform.example/page/draw?id=3&os=Android",
                shadowOf((WebView) opened.findViewById(R.id.webView)).getLastLoadedUrl());

        call(web, "{\"type\":\"share\",\"status\":0,\"weixin\":{\"title\":\"抽奖\",\"text\":\"来抽奖\","
                + "\"url\":\"http://www.p2p-platform.example/page/draw\"}}");
        // A share message with a weixin object opens ShareDialog, and the wxBtn tap shares that
        // object's text to WEIXIN.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.wxBtn).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.lastShare.platform);
        assertEquals("来抽奖", UMSocialService.lastShare.text);

        call(web, "{\"type\":\"buyOne\",\"status\":1,\"message\":\"产品已售罄\"}");
        // A nonzero status shows the message as a toast and does nothing else.
        assertEquals("产品已售罄", ShadowToast.getTextOfLatestToast());

        // while the draw runs, leaving shows the page's message instead
        call(web, "{\"type\":\"luckyDrawing\",\"status\":0,\"message\":\"正在抽奖, 请稍候\"}");
        // While a draw runs (status 0), the back button shows the draw message instead of
        // finishing the activity.
        web.findViewById(R.id.abLeftBtn).performClick();
        assertFalse(web.isFinishing());
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message instanceof MessageDialog);
        assertEquals("正在抽奖, 请稍候", ((TextView) message.findViewById(R.id.contentText)).getText().toString());
        // Status 1 ends the draw, and an empty message is accepted; the next back tap finishes the
        // activity.
        call(web, "{\"type\":\"luckyDrawing\",\"status\":1,\"message\":\"\"}");
        web.findViewById(R.id.abLeftBtn).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void otherSitesGetNoUserKeyAndNoBridge() throws Exception {
        // The user is logged in, yet the other host gets only os added.
        loggedIn();
        WebActivity web = start(WebActivity.class, page("", "http://www.elsewhere.test/page"));
        assertEquals("http://www.elsewhere.test/page?os=Android",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        call(web, "{\"type\":\"buy\",\"status\":0}");
        // A buy message from another host starts nothing.
        assertNull(shadowOf(web).peekNextStartedActivity());

        // an own page opens only the app's own activities
        web = start(WebActivity.class, page("", "http://www.p2p-platform.example/page/draw"));
        // Neither a platform activity nor an app class that is not an activity may be opened.
        call(web, "{\"type\":\"openPage\",\"status\":0,\"page\":{\"name\":\"android.app.ListActivity\"}}");
        call(web, "{\"type\":\"openPage\",\"status\":0,\"page\":{\"name\":\"com.minedor.shark.utils.StringUtil\"}}");
        assertNull(shadowOf(web).peekNextStartedActivity());
    }

    private static Intent page(String title, String url) {
        // These are the two extras WebActivity reads for its title bar and its address.
        return new Intent().putExtra("KEY_Title", title).putExtra("KEY_Url", url);
    }

    /** Calls myjs.runOnAndroidJavaScript(json) from another thread, as WebView does, then lets the main looper run. */
    private static void call(WebActivity web, final String json) throws Exception {
        // The shadow returns the object registered under "myjs".
        final Object bridge = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("myjs");
        final Method run = bridge.getClass().getMethod("runOnAndroidJavaScript", String.class);
        // setAccessible allows the call even if the bridge class itself is not public.
        run.setAccessible(true);
        // The failure is kept in an array because the lambda may only capture effectively final
        // variables.
        final Throwable[] failure = new Throwable[1];
        // The call runs on its own thread, as WebView calls bridge methods off the main thread, so
        // any UI work the bridge does must go through the main looper.
        Thread page = new Thread(() -> {
            try {
                run.invoke(bridge, json);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        page.start();
        // join waits for the thread and makes its write to failure[0] visible here.
        page.join();
        if (failure[0] != null) {
            // An exception thrown by the bridge arrives wrapped in InvocationTargetException; the
            // JSON becomes the message so a failure names its call.
            throw new AssertionError(json, failure[0]);
        }
        // Running the main looper executes what the bridge posted, so intents, dialogs and toasts
        // exist when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Tests the points mall and the points history. The mall is a CreditActivity wrapping a WebView.
 * open hands a URL straight to its web client, as a link in the page would, and the test checks
 * the client's answer and what it starts or finishes. Mall pages started from one another form a
 * stack, so the back verbs are checked by building several activities and seeing which finish,
 * including when the bottom one was destroyed. The history test reads every adapter row and the
 * rules dialog.
 */
package com.minedor.shark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.minedor.shark.AppTestBase;
import com.minedor.shark.R;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.fragment.CardPackJobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The points mall (a web page: its URL verbs as the page would ask them) and the points history. */
public class CreditJobTest extends AppTestBase {

    private static final String PAGE = "http://www.duiba.example/mobile/detail?id=1";

    /** The mall's web client, asked to load a URL as the page would. */
    private static boolean open(CreditActivity mall, String url) {
        WebView web = (WebView) mall.findViewById(R.id.webView);
        // Returns the client's shouldOverrideUrlLoading answer; each URL tested here expects true,
        // meaning the client handled it itself.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void mallOpensWithTheUserKeyAndFollowsItsVerbs() {
        logIn("13800000000", "123456");
        Intent next = CardPackJobTest.fromAssetTab(R.id.myScoreRow);
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        String key = new UserStore(org.robolectric.RuntimeEnvironment.getApplication()).getUserKey();
        // A non-empty key makes the URL check below prove that the key is appended.
        assertFalse(key.isEmpty());
        assertEquals("https://www.app.example/center/duiba/autologin?userKey=" + key + "&os=Android",
                next.getStringExtra("KEY_Url"));
        CreditActivity mall = start(CreditActivity.class, next);
        WebView web = (WebView) mall.findViewById(R.id.webView);
        assertEquals(next.getStringExtra("KEY_Url"), shadowOf(web).getLastLoadedUrl());
        // on showing, the page is told it is back, and its answer goes to the mall's callback
        assertEquals("if(window.onDBNewOpenBack){onDBNewOpenBack()}", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(shadowOf(web).getLastEvaluatedJavascriptCallback() instanceof CreditJsCallback);

        // dbnewopen: a new mall page, for a result
        assertTrue(open(mall, PAGE + "&dbnewopen"));
        Intent page = shadowOf(mall).getNextStartedActivityForResult().intent;
        // The new page gets the same URL with the dbnewopen verb swapped for none.
        assertEquals(PAGE + "&none", page.getStringExtra("KEY_Url"));
        ActivityController<CreditActivity> c2 = Robolectric.buildActivity(CreditActivity.class, page).setup();
        // dbbackrefresh on it: back, and the first page loads the URL it names
        assertTrue(open(c2.get(), PAGE + "&dbbackrefresh"));
        assertTrue(c2.get().isFinishing());
        assertEquals(100, shadowOf(c2.get()).getResultCode());
        // Delivers the closed page's result code 100 and intent to the mall as the framework would
        // on return; the mall then loads the URL the result carries.
        shadowOf(mall).receiveResult(page, 100, shadowOf(c2.get()).getResultIntent());
        assertEquals(PAGE + "&none", shadowOf(web).getLastLoadedUrl());

        // tel: dials, an .apk goes to the browser
        assertTrue(open(mall, "tel:4000000000"));
        assertEquals(Intent.ACTION_DIAL, nextStarted(mall).getAction());
        assertTrue(open(mall, "http://www.duiba.example/app.apk"));
        assertEquals(Intent.ACTION_VIEW, nextStarted(mall).getAction());

        // 明细 opens the history; Back leaves with result 99
        mall.findViewById(R.id.abRightBtn).performClick();
        assertEquals(CreditDetailActivity.class.getName(), nextStarted(mall).getComponent().getClassName());
        // Back arrives as a key event through onKeyDown, and the mall finishes with result 99.
        mall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(mall.isFinishing());
        assertEquals(99, shadowOf(mall).getResultCode());
    }

    @Test
    public void backVerbsCloseOnePageOrAllAboveTheRoot() {
        loggedIn();
        ActivityController<CreditActivity> root = Robolectric.buildActivity(CreditActivity.class,
                new Intent().putExtra("KEY_Url", PAGE)).setup();
        CreditActivity second = start(CreditActivity.class, new Intent().putExtra("KEY_Url", PAGE + "&p=2"));
        CreditActivity third = start(CreditActivity.class, new Intent().putExtra("KEY_Url", PAGE + "&p=3"));
        // dbback closes only the page that asks; the page below it stays.
        assertTrue(open(third, PAGE + "&dbback"));
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
        third = start(CreditActivity.class, new Intent().putExtra("KEY_Url", PAGE + "&p=3"));
        // Loading another URL in the root first shows that the refresh below brings back the
        // root's own start URL, not the last one it loaded.
        assertTrue(open(root.get(), PAGE + "&p=9"));
        // back to the root, which loads its own page again when it shows
        assertTrue(open(third, PAGE + "&dbbackrootrefresh"));
        assertTrue(third.isFinishing() && second.isFinishing());
        assertFalse(root.get().isFinishing());
        root.pause().resume();
        assertEquals(PAGE, shadowOf((WebView) root.get().findViewById(R.id.webView)).getLastLoadedUrl());
        // the root alone: back to root closes it
        assertTrue(open(root.get(), PAGE + "&dbbackroot"));
        assertTrue(root.get().isFinishing());

        // a root that the system destroyed is gone: the page above it is the root now
        root = Robolectric.buildActivity(CreditActivity.class, new Intent().putExtra("KEY_Url", PAGE)).setup();
        second = start(CreditActivity.class, new Intent().putExtra("KEY_Url", PAGE + "&p=2"));
        third = start(CreditActivity.class, new Intent().putExtra("KEY_Url", PAGE + "&p=3"));
        // Destroying the root takes it off the stack the pages share, so the page above it becomes
        // the new root.
        root.destroy();
        assertTrue(open(third, PAGE + "&dbbackroot"));
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
        // The new root has no page under it; the client still handles dbback there.
        assertTrue(open(second, PAGE + "&dbback"));
    }

    @Test
    public void historyShowsPointsRowsAndRules() {
        logIn("13800000000", "123456");
        final CreditDetailActivity detail = start(CreditDetailActivity.class, new Intent());
        idleUntil("the history", () -> detail.operations.size() > 0);
        String shown = texts(detail);
        for (int i = 0; i < detail.adapter.getCount(); i++) {
            // Appends each adapter row with its line breaks turned into spaces, so each row
            // becomes one line and the checks below can match its type, direction and points
            // together.
            shown += texts(detail.adapter.getView(i, null, detail.listView)).replace('\n', ' ') + "\n";
        }
        System.out.println("== CreditDetailActivity\n" + shown);
        // (?s) lets .* span lines; the balance must be digits or commas followed by 分.
        assertTrue(shown, shown.matches("(?s).*当前财宝宝:[\\d,]+分.*"));
        assertTrue(shown, shown.contains("注册赠送 收入 +500") && shown.contains("兑换商品 支出 -200"));

        detail.findViewById(R.id.earnInegralMethodBtn).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        String dialog = texts(rules.getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("财宝宝规则") && dialog.contains("知道了"));
        // The rules dialog loads its text as a web page in its own WebView.
        assertEquals("http://m.lending-service.example/page/integral_rule.html",
                shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
        // The sure button must close the dialog.
        rules.findViewById(R.id.sureBtn).performClick();
        assertFalse(rules.isShowing());
    }
}

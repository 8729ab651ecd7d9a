/*
 * Drives the main screen's third tab from a fresh launch. Logged out, the tab must show the login
 * and register prompts and route their buttons. After a login and a paid order set up through the
 * server API, each pause and resume of the activity makes the tab reload. The test then checks the
 * reply's figures, that a reply younger than 60 s is reused, each summary row's target screen, and
 * the points row against an online parameter. All steps share one activity controller and one
 * fragment, so later checks rely on the login and orders made earlier.
 */
package com.minedor.shark.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.minedor.shark.R;
import com.minedor.shark.entity.AssetObj;
import com.minedor.shark.ui.AssetActivity;
import com.minedor.shark.ui.AssetJobTestBase;
import com.minedor.shark.ui.InviteAwardActivity;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.MoneyRollAssetIntroActivity;
import com.minedor.shark.ui.OrderActivity;
import com.minedor.shark.ui.Register1Activity;
import com.minedor.shark.ui.TotalAssetActivity;
import com.minedor.shark.ui.TotalInviteAwardActivity;
import com.minedor.shark.ui.TotalInvestActivity;
import com.minedor.shark.ui.TotalRedMoneyCashActivity;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The my-assets tab, logged out and logged in, its rows, its cached reply. */
public class MyAssetJobTest extends AssetJobTestBase {

    @Test
    public void assetTabFromLoggedOutToTotalsRowsAndCache() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = c.get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab switches commit the fragment asynchronously; idling the main looper lets the commit
        // run, so the fragment tagged "2" can be found and its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        final MyAssetFragment tab = (MyAssetFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        View v = tab.getView();
        assertTrue(texts(v), texts(v).contains("登录后查看我的资产") && texts(v).contains("注册"));
        v.findViewById(R.id.abRightBtn).performClick();
        assertEquals(Register1Activity.class.getName(), nextStarted(main).getComponent().getClassName());
        v.findViewById(R.id.loginBtn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // a user who bought 10000 of P001 today (9% a year): 2.47 earned on the first day
        loggedIn();
        paidOrder(userKey(), "P001", 10000);
        // The fragment fetches on resume, so pausing and resuming is how the test makes it reload
        // after the login and the order.
        c.pause().resume();
        idleUntil("the totals", () -> tab.assetObj != null);
        assertEquals(View.GONE, v.findViewById(R.id.notLoginLayout).getVisibility());
        assertEquals("", ((android.widget.Button) v.findViewById(R.id.abRightBtn)).getText().toString());
        String shown = texts(v);
        // 10000 at 9% for one day is 10000 × 0.09 / 365 ≈ 2.466, shown as 2.47, so the total reads
        // 10,002.47.
        for (String figure : new String[] {"10,002.47", "2.47", "10,000.00", "0.00元", "我的财宝宝\n100"}) {
            assertTrue(figure + " in\n" + shown, shown.contains(figure));
        }

        // within 60 s a return shows the cached reply, though the server has a new order
        paidOrder(userKey(), "P001", 1000);
        AssetObj cached = tab.assetObj;
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(cached, tab.assetObj);
        assertTrue(texts(v).contains("10,002.47"));
        // Moving the load time 61 s into the past puts it outside the 60 s window, so the next
        // resume fetches again and both orders count: 1000 adds 1000 × 0.09 / 365 ≈ 0.25, giving
        // 11,000 + 2.47 + 0.25 = 11,002.72.
        tab.assetLoadTime -= 61000;
        c.pause().resume();
        idleUntil("a new reply", () -> tab.assetObj != null && tab.assetObj != cached);
        assertTrue(texts(v), texts(v).contains("11,002.72"));

        // each row opens its screen
        Object[] rows = {R.id.totalAmountLayout, TotalAssetActivity.class, R.id.totalInvestLayout, TotalInvestActivity.class,
                R.id.totalRedMoneyCashLayout, TotalRedMoneyCashActivity.class, R.id.totalInviteAwardLayout, TotalInviteAwardActivity.class,
                R.id.orderRow, OrderActivity.class, R.id.assetRow, AssetActivity.class,
                R.id.moneyRollAssetRow, MoneyRollAssetIntroActivity.class, R.id.inviteAwardRow, InviteAwardActivity.class};
        // The array holds pairs: a view id at each even index, and at the next odd index the
        // activity class its click must start.
        for (int i = 0; i < rows.length; i += 2) {
            v.findViewById((Integer) rows[i]).performClick();
            assertEquals(((Class<?>) rows[i + 1]).getName(), nextStarted(main).getComponent().getClassName());
        }

        // the points row follows the online parameter show_credit: blank or 1 shows it
        Field f = com.umeng.onlineconfig.OnlineConfigAgent.class.getDeclaredField("params");
        // The parameters sit in a private field of the library's singleton, so the test reaches
        // them by reflection and edits that Properties object in place.
        f.setAccessible(true);
        Properties params = (Properties) f.get(com.umeng.onlineconfig.OnlineConfigAgent.getInstance());
        try {
            params.setProperty("show_credit", "0");
            c.pause().resume();
            assertEquals(View.GONE, v.findViewById(R.id.myScoreRow).getVisibility());
        } finally {
            // Restoring 1 in finally keeps the row visible for later tests even when the GONE
            // check fails, since the singleton outlives this test.
            params.setProperty("show_credit", "1");
        }
        c.pause().resume();
        assertEquals(View.VISIBLE, v.findViewById(R.id.myScoreRow).getVisibility());
    }
}

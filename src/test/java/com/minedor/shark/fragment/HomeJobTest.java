package com.minedor.shark.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.minedor.shark.AppTestBase;
import com.minedor.shark.R;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.ProductDetailActivity;
import com.minedor.shark.ui.WebActivity;
import com.minedor.shark.widget.dialog.BannerDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab from the server (banners, notice, activity banner, message icon,
 * product cards with a presale countdown) and a card's buy button opening the product.
 */
public class HomeJobTest extends AppTestBase {

    private static HomeFragment home(MainActivity main) {
        final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        idleUntil("the home index", () -> home.products.size() > 0 && home.notice != null);
        return home;
    }

    @Test
    public void browseHome() {
        loggedIn();
        MainActivity main = start(MainActivity.class, new Intent());
        HomeFragment home = home(main);

        // the logged-in user has unread messages
        ImageButton msg = (ImageButton) main.findViewById(R.id.abRightImgBtn);
        assertEquals(R.mipmap.icon_msg_new, shadowOf(msg.getDrawable()).getCreatedFromResId());

        // the activity banner shows once and opens its page; a pull-to-refresh on the same day
        // does not show it again
        assertEquals(1, bannerDialogs().size());
        bannerDialogs().get(0).findViewById(R.id.bannerImage).performClick();
        assertEquals("http://www.p2p-platform.example/page/activity-newyear", nextStarted(main).getStringExtra("KEY_Url"));
        home.scrollView.autoRefresh();
        assertTrue(texts(home.scrollView).contains("正在加载..."));
        idleUntil("the refreshed index", () -> !texts(home.scrollView).contains("正在加载..."));
        assertEquals(1, bannerDialogs().size());

        // the carousel turns after 5 s (the slide takes 5 s, as the app sets; turning stops as on
        // pause, so no second turn starts); a tap opens the banner's page, one without a link nothing
        ViewPager banners = (ViewPager) home.bannerView.getChildAt(0);
        assertEquals(3, home.banners.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        home.bannerView.stopTurning();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        banners.computeScroll(); // the draw pass that moves a slide on, which the host does not make
        shownPage(banners).performClick();
        Intent page = nextStarted(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("聚宝盆", page.getStringExtra("KEY_Title"));
        assertEquals("http://www.p2p-platform.example/page/money-roll", page.getStringExtra("KEY_Url"));
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        shownPage(banners).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // the notice opens its page and can be closed
        View notice = main.findViewById(R.id.noticeLayout);
        assertTrue(texts(notice).contains("春节期间兑付安排公告"));
        notice.performClick();
        assertEquals("通知", nextStarted(main).getStringExtra("KEY_Title"));
        main.findViewById(R.id.cancelNoticeBtn).performClick();
        assertEquals(View.GONE, notice.getVisibility());

        // cards: name, rate, term and minimum; the presale card counts down to 购买
        ViewPager cards = (ViewPager) main.findViewById(R.id.productViewPager);
        assertEquals(5, cards.getAdapter().getCount());
        assertTrue(texts(shownPage(cards)), texts(shownPage(cards)).matches("(?s)金禾30天\n8.00%\n.*期限30天 \\| 起购100元\n立即购买\n"));
        cards.setCurrentItem(4, false);
        final String presale = "(?s)金禾180天\n10.00%\n.*期限180天 \\| 起购1000元\n";
        idleUntil("the presale card", () -> shown(cards).matches(presale + "仅剩1天\\d\\d:\\d\\d:\\d\\d\n"));
        home.serverTime = home.products.get(4).getStartTime().getTime() - 1500;
        idleUntil("the countdown's end", () -> shown(cards).matches(presale + "立即购买\n"));
    }

    @Test
    public void cardOpensProductDetail() {
        MainActivity main = start(MainActivity.class, new Intent());
        home(main);
        ImageButton msg = (ImageButton) main.findViewById(R.id.abRightImgBtn);
        assertEquals(R.mipmap.icon_msg, shadowOf(msg.getDrawable()).getCreatedFromResId());

        ViewPager cards = (ViewPager) main.findViewById(R.id.productViewPager);
        cards.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        shownPage(cards).findViewById(R.id.buyBtn).performClick();
        Intent detail = nextStarted(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P002", detail.getStringExtra("Serial"));
    }

    private static List<Dialog> bannerDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BannerDialog) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The page a pager shows now: the one at its scroll position. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return texts(pager.getChildAt(i));
            }
        }
        return "";
    }
}

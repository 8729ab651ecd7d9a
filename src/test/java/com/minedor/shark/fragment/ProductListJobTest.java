/*
 * Tests the second tab of the main screen, a pager of three product lists. It runs first against
 * the server's real replies and then against replies fed straight into the list's callback.
 * productTab switches the tab and finds its fragment, list waits until a pager page has products,
 * and row renders one adapter row to text. answer builds a ProductListCallback on the list and
 * hands it a reply made by reply. This drives paging, the replacement of the list on page 1, the
 * empty image and the 10 minute reload rule without the network.
 */
package com.minedor.shark.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.minedor.shark.AppTestBase;
import com.minedor.shark.R;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.ProductDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The 理财 tab's three lists from the server, with the sliding indicator; the paging,
 * refresh and empty-list rules the lists rest on.
 */
public class ProductListJobTest extends AppTestBase {

    private static ProductFragment productTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (ProductFragment) main.getSupportFragmentManager().findFragmentByTag("1");
    }

    /**
     * Looks up the pager page by the "android:switcher:<pager id>:<index>" tag that a
     * FragmentPagerAdapter gives its fragments, then waits for its first load, so callers always
     * get a list that has rows.
     */
    private static ProductListFragment list(ProductFragment tab, int index) {
        final ProductListFragment list = (ProductListFragment) tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
        idleUntil("list " + index, () -> list.products.size() > 0);
        return list;
    }

    private static String row(ProductListFragment list, int index) {
        // Asks the adapter for a fresh row with a null convert view, so the text comes from the
        // data at index and not from a recycled view.
        return texts(list.adapter.getView(index, null, list.listView));
    }

    @Test
    public void browseProductsByStatus() {
        MainActivity main = start(MainActivity.class, new Intent());
        ProductFragment tab = productTab(main);
        ProductListFragment onsale = list(tab, 0);
        assertEquals(5, onsale.products.size());
        assertEquals("金禾30天\n8.00%\n+1.0%\n30天100元起购\n到期自动还款\n", row(onsale, 0));
        assertEquals("聚宝盆\n6.00%\n+0.5%\n30天起1000元起购\n可按期赎回\n", row(onsale, 3));

        // the sold-out tab: its text turns red and the indicator slides under it
        TextView soldout = (TextView) tab.getView().findViewById(R.id.productSoldoutText);
        soldout.performClick();
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.red), soldout.getCurrentTextColor());
        // Advances the main looper's clock 700 ms so the indicator's slide has finished before its
        // x is read. The expected x is five twelfths of the screen width with integer division;
        // for example, 480 px gives 200.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width * 5 / 12, (int) tab.getView().findViewById(R.id.indicatorView).getX());
        ProductListFragment sold = list(tab, 1);
        assertEquals("金禾60天(第12期)\n8.50%\n60天100元起购\n到期自动还款\n", row(sold, 0));

        tab.getView().findViewById(R.id.productHonourText).performClick();
        ProductListFragment honour = list(tab, 2);
        assertEquals(2, honour.products.size());
        // a row opens its product (the list's first position is its refresh header)
        honour.listView.performItemClick(null, 1, 0);
        Intent detail = nextStarted(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P201", detail.getStringExtra("Serial"));
    }

    /** A list reply as the server sends it: page of pages, with rows rows. */
    private static String reply(int page, int pages, int rows) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            // Each row gets serial X<i> and name 产品<i>, so the first row of any page is named 产品0;
            // that is how the appended page-2 row is recognised below.
            list.append(i == 0 ? "" : ",").append("{\"serial\":\"X").append(i).append("\",\"name\":\"产品").append(i)
                    .append("\",\"type\":{\"id\":1},\"finalStatus\":\"ONSELL\",\"interestRate\":0.08,\"bonusRate\":0,\"term\":30,\"minAmount\":100}");
        }
        return "{\"status\":0,\"pager\":{\"pageNumber\":" + page + ",\"pageCount\":" + pages + ",\"list\":[" + list + "]}}";
    }

    private static void answer(ProductListFragment list, String reply) {
        // Feeds the reply through the callback type the list uses for its own requests, with HTTP
        // code 200, then idles so that posted view updates are done before the caller asserts.
        ProductListCallback callback = new ProductListCallback(list, list.getActivity());
        callback.onSuccess(200, null, reply);
        callback.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagingRefreshAndEmptyRules() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        final ProductListFragment list = list(productTab(c.get()), 0);

        // a first page of two: load-more shows, and its tap asks for page 2, which is appended
        answer(list, reply(1, 2, 2));
        assertEquals(2, list.products.size());
        // pageNumber 1 of pageCount 2 leaves page 2 still to ask for, so nextPage is 2 and the
        // footer offers more.
        assertEquals(2, list.nextPage);
        assertTrue(texts(list.listView).contains("查看更多"));
        answer(list, reply(2, 2, 1));
        assertEquals(3, list.products.size());
        assertEquals("产品0", list.products.get(2).getName());
        assertTrue(!texts(list.listView).contains("查看更多"));
        // from the footer: the server's page 2 (of its one page) adds nothing and ends the paging
        answer(list, reply(1, 2, 2));
        clickText(list.listView, "查看更多");
        assertTrue(texts(list.listView).contains("正在加载..."));
        idleUntil("page 2", () -> !texts(list.listView).contains("正在加载..."));
        assertEquals(2, list.products.size());
        assertTrue(!texts(list.listView).contains("查看更多"));

        // an empty list shows the empty image
        answer(list, reply(1, 1, 0));
        assertEquals(View.VISIBLE, list.emptyImage.getVisibility());

        // back on the screen: a list loaded within 10 minutes stays, an older one reloads
        c.pause().resume();
        // The empty reply has just refreshed the list, so this resume falls within 10 minutes and
        // keeps the zero rows instead of reloading.
        assertEquals(0, list.products.size());
        // Moving 601 s back puts the last refresh past the 600 s limit, so the next resume reloads
        // the server's five products.
        list.lastRefreshTime -= 601000;
        c.pause().resume();
        idleUntil("the reload", () -> list.products.size() == 5);
        assertEquals(View.GONE, list.emptyImage.getVisibility());
    }

    private static void clickText(View v, String text) {
        // Recurses through every view group and clicks each shown TextView whose whole text
        // matches, so more than one view may be clicked; hidden views are skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}

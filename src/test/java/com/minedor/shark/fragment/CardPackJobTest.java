/*
 * Opens MyCardPackActivity, either from a row of the 我的资产 tab or directly, and reads its three
 * pager tabs as rows of text, each followed by the resource name of its status icon. tab taps a
 * tab's header and waits until that fragment's list has loaded or its empty image shows, and rows
 * reads the fragment's adapter. The last test feeds CardPackListHandler pages directly to check
 * nextPage, appending, NO_MORE and the reset on page 1.
 */
package com.minedor.shark.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.minedor.shark.AppTestBase;
import com.minedor.shark.R;
import com.minedor.shark.entity.CardPack;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.MyCardPackActivity;


import org.junit.Test;

/** My card pack: red packets, interest coupons and vouchers, from the 我的资产 tab. */
public class CardPackJobTest extends AppTestBase {

    /** Taps a row of the 我的资产 tab and returns what it started. */
    public static Intent fromAssetTab(int row) {
        // The Flag_ToTab extra with TabIndex "2" opens MainActivity on tab 2; idle lets that
        // fragment attach before its view is looked up under tag "2".
        MainActivity main = start(MainActivity.class, new Intent().putExtra("Flag", "Flag_ToTab").putExtra("TabIndex", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(row).performClick();
        return nextStarted(main);
    }

    private static CardPackFragment tab(MyCardPackActivity pack, int i) {
        // The three header texts are indexed 0 to 2 in the same order as the pager's pages.
        pack.findViewById(new int[] {R.id.redmoneyText, R.id.interestCardText, R.id.voucherText}[i]).performClick();
        final CardPackFragment f = (CardPackFragment) ((FragmentPagerAdapter) ((ViewPager) pack.findViewById(R.id.viewPager))
                .getAdapter()).getItem(i);
        // A tab counts as loaded once its adapter exists and either has items or shows the empty
        // image; for an empty pack only the image check ends the wait.
        idleUntil("tab " + i, () -> f.adapter != null && (f.adapter.getCount() > 0 || f.emptyImage.getVisibility() == View.VISIBLE));
        return f;
    }

    /** Each row of a tab as the list shows it: value, name, condition and expiry, then its status icon. */
    private static String rows(CardPackFragment f) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < f.adapter.getCount(); i++) {
            View row = f.adapter.getView(i, null, f.listView);
            // getCreatedFromResId gives the drawable's resource id, whose entry name, such as
            // icon_used, is appended to the row.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.statusImage)).getDrawable()).getCreatedFromResId();
            // Newlines become spaces, so each card reads as one line, for example "¥20 现金红包 使用条件:
            // ... icon_not_used".
            sb.append(texts(row).replace('\n', ' ')).append(row.getResources().getResourceEntryName(icon)).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void cardPackShowsEachKind() {
        // This account is the one whose pack holds cards of all three kinds.
        logIn("13800000000", "123456");
        Intent next = fromAssetTab(R.id.myCardPackRow);
        assertEquals(MyCardPackActivity.class.getName(), next.getComponent().getClassName());
        MyCardPackActivity pack = start(MyCardPackActivity.class, next);
        String red = rows(tab(pack, 0));
        String interest = rows(tab(pack, 1));
        String vouchers = rows(tab(pack, 2));
        System.out.println("== 红包\n" + red + "== 加息券\n" + interest + "== 体验金券\n" + vouchers);
        // (?s) lets . match across rows, and the expiry date must follow the yyyy-MM-dd pattern.
        assertTrue(red, red.matches("(?s).*¥20 现金红包 使用条件: 单笔投资满1000元可用 有效期至: \\d{4}-\\d\\d-\\d\\d icon_not_used.*"));
        assertTrue(red, red.contains("¥50 现金红包 使用条件: 单笔投资满5000元可用"));
        assertTrue(red, red.matches("(?s).*¥50 [^\n]* icon_used.*"));
        assertTrue(interest, interest.contains("+1.50% 加息券") && interest.contains("2.00倍 加倍卡"));
        assertTrue(interest, interest.matches("(?s).*\\+1.00% [^\n]* icon_overdue.*"));
        assertTrue(vouchers, vouchers.startsWith("¥10 代金券 使用条件: 单笔投资满2000元可用"));

        // an interest coupon of a kind the app does not know shows no value
        CardPackFragment f = tab(pack, 1);
        ((CardPack) f.adapter.getItem(0)).setType(2);
        // After setType(2) the first row shows no value, so its text begins with the name.
        assertTrue(rows(f), rows(f).startsWith("加"));
    }

    @Test
    public void emptyPackShowsTheEmptyImage() {
        // The user from loggedIn has an empty pack in all three tabs.
        loggedIn();
        MyCardPackActivity pack = start(MyCardPackActivity.class, new Intent());
        for (int i = 0; i < 3; i++) {
            CardPackFragment f = tab(pack, i);
            assertEquals(View.VISIBLE, f.emptyImage.getVisibility());
            assertEquals(0, f.adapter.getCount());
        }
    }

    @Test
    public void laterPagesAppendAndTheLastStopsLoadMore() {
        loggedIn();
        MyCardPackActivity pack = start(MyCardPackActivity.class, new Intent());
        CardPackFragment f = tab(pack, 0);
        String item = "{\"status\":0,\"money\":5,\"type\":0,\"name\":\"红包%d\",\"conditionStr\":\"无门槛\",\"endDate\":0}";
        // Every page reports pageCount 2 and holds one item, whose name carries the %d given to
        // format.
        String page = "{\"status\":0,\"pager\":{\"pageNumber\":%d,\"pageCount\":2,\"list\":[" + item + "]}}";
        new CardPackListHandler(f, pack).onSuccess(200, null, String.format(page, 1, 1));
        // After page 1 of 2 the fragment expects page 2 next.
        assertEquals(2, f.nextPage);
        new CardPackListHandler(f, pack).onSuccess(200, null, String.format(page, 2, 2));
        assertEquals(2, f.adapter.getCount());
        // Page 2 is appended, giving 2 rows, and since it equals pageCount, loading more stops.
        assertEquals(com.tom.xlistview.State.NO_MORE, f.loadState);
        new CardPackListHandler(f, pack).onSuccess(200, null, String.format(page, 1, 3));
        // Page 1 arriving again replaces the list instead of appending, leaving one row named 红包3.
        assertEquals("红包3", f.cardPacks.get(0).getName());
        assertEquals(1, f.adapter.getCount());
    }
}

/*
 * Exercises the message center: reaching it from the user-centre row through login, reading a
 * message, switching to the system tab and paging the user list. Messages are seeded on the test
 * server for the logged-in phone number, and each check waits with idleUntil until the list or the
 * server reaches the expected state, because loading happens off the test's own call. The page
 * helper finds each ViewPager page by its fragment tag, and loadMore reads the footer at the
 * adapter's last position. The row, rows and tab helpers are shared with UserCenterJobTest.
 */
package com.minedor.shark;

import static com.minedor.shark.UserCenterJobTest.row;
import static com.minedor.shark.UserCenterJobTest.rows;
import static com.minedor.shark.UserCenterJobTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.MessageCenterActivity;
import com.tom.xlistview.XListView;

import org.junit.Test;

/** Message center: behind the login gate, user / system tabs, unread dots, tap to read, paging. */
public class MessageCenterJobTest extends AppTestBase {

    @Test
    public void readAMessageFromTheUserCenter() {
        MainActivity main = start(MainActivity.class, new Intent());
        tab(main, 3).getView().findViewById(R.id.messageCenterRow).performClick();
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        String phone = loggedIn();
        server.addMessage(phone, "卡券到账", "您获得加息券1张, 请在卡券包中查看。");
        // The result intent is null here; only request code 1 and the logged-in state carry the
        // user on to the message center.
        shadowOf(main).receiveResult(login, 1, null);
        Intent next = nextStarted(main);
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());

        final MessageCenterActivity center = start(MessageCenterActivity.class, next);
        final ListView user = page(center, 0);
        // The single seeded message must load before the first row is read.
        idleUntil("the user messages", () -> rows(user) == 1);
        View row = row(user, 0);
        assertEquals("卡券到账", text(row, R.id.titleText));
        assertEquals(View.VISIBLE, row.findViewById(R.id.redPointImage).getVisibility());
        // A collapsed row shows two lines of content and an expanded one Integer.MAX_VALUE, so
        // maxLines tells the two states apart.
        assertEquals(2, ((TextView) row.findViewById(R.id.contentText)).getMaxLines());

        // a tap expands it and clears the dot; the server keeps it read
        final int unread = server.unread(phone);
        // Position getHeaderViewsCount() is the first data row, past any header views the list
        // carries.
        user.performItemClick(row, user.getHeaderViewsCount(), 0);
        idleUntil("the read on the server", () -> server.unread(phone) == unread - 1);
        row = row(user, 0);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.redPointImage).getVisibility());
        assertEquals(Integer.MAX_VALUE, ((TextView) row.findViewById(R.id.contentText)).getMaxLines());
        ((XListView) user).autoRefresh();
        // After the reload the row is collapsed again at two lines while its dot stays hidden, so
        // the read state is checked as it comes back from the server.
        idleUntil("the reload", () -> ((TextView) row(user, 0).findViewById(R.id.contentText)).getMaxLines() == 2);
        assertEquals(View.INVISIBLE, row(user, 0).findViewById(R.id.redPointImage).getVisibility());

        // the system tab: its label turns red and the indicator slides under it
        center.findViewById(R.id.systemMessageText).performClick();
        assertEquals(1, ((ViewPager) center.findViewById(R.id.viewPager)).getCurrentItem());
        final ListView system = page(center, 1);
        // This test seeds no system messages; the two rows come from the server's own data.
        idleUntil("the system messages", () -> rows(system) == 2);
        assertEquals("春节兑付安排", text(row(system, 0), R.id.titleText));
        int red = center.getResources().getColor(R.color.red);
        assertEquals(red, ((TextView) center.findViewById(R.id.systemMessageText)).getCurrentTextColor());
        assertTrue(red != ((TextView) center.findViewById(R.id.userMessageText)).getCurrentTextColor());
        final View indicator = center.findViewById(R.id.indicatorView);
        final int width = center.getResources().getDisplayMetrics().widthPixels;
        // 5/8 is the left edge that centres a quarter-width indicator under the right half, 3/4 −
        // 1/8; on a 480 px screen that is 480*5/8 = 300 with width 480/4 = 120.
        idleUntil("the indicator under 系统消息", () -> indicator.getX() == width * 5 / 8);
        assertEquals(width / 4, indicator.getLayoutParams().width);
    }

    @Test
    public void pagesOfTenLoadMoreAndAPullStartsOver() {
        String phone = loggedIn();
        MessageCenterActivity center = start(MessageCenterActivity.class, new Intent());
        final ListView user = page(center, 0);
        final View empty = ((View) user.getParent()).findViewById(R.id.emptyImage);
        // Nothing is seeded yet, so the list is empty and the empty image shows.
        idleUntil("the empty list", () -> empty.getVisibility() == View.VISIBLE);

        // Twelve messages overflow one page of ten, leaving a second page of two.
        for (int i = 1; i <= 12; i++) {
            server.addMessage(phone, "消息" + i, "内容" + i);
        }
        ((XListView) user).autoRefresh();
        idleUntil("page 1", () -> rows(user) == 10);
        // Newest first: 消息12, added last, heads page 1, and 消息1 ends up at row 11 after page 2.
        assertEquals("消息12", text(row(user, 0), R.id.titleText));
        assertEquals(View.GONE, empty.getVisibility());
        loadMore(user).performClick();
        idleUntil("page 2", () -> rows(user) == 12);
        assertEquals("消息1", text(row(user, 11), R.id.titleText));
        // With all twelve rows loaded there is no next page, so the footer hides.
        assertEquals(View.GONE, loadMore(user).getVisibility());
        ((XListView) user).autoRefresh();
        // A pull refresh starts again from page 1: the list drops back to ten rows and the footer
        // returns.
        idleUntil("page 1 again", () -> rows(user) == 10);
        assertEquals(View.VISIBLE, loadMore(user).getVisibility());
    }

    /** The list of page 0 (用户消息) or 1 (系统消息). */
    private static ListView page(MessageCenterActivity center, int index) {
        // android:switcher:<viewPager id>:<index> is the tag FragmentPagerAdapter gives each
        // page's fragment, so the page must already exist for this lookup to find it.
        return (ListView) center.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView()
                .findViewById(R.id.listView);
    }

    /** The list's 'load more' footer text. */
    private static View loadMore(ListView list) {
        // The footer sits at the adapter's last position, and its first child is the 'load more'
        // text whose click and visibility the test checks.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

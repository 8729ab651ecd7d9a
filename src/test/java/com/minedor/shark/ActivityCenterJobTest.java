/*
 * Walks from the user centre to the activity center list and waits for the server's four
 * activities. It checks each row's name and badge, the banner image that replaces its placeholder,
 * and the page a tap opens.
 */
package com.minedor.shark;

import static com.minedor.shark.UserCenterJobTest.row;
import static com.minedor.shark.UserCenterJobTest.rows;
import static com.minedor.shark.UserCenterJobTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.shark.ui.ActivityCenterActivity;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.WebActivity;

import org.junit.Test;

/** Activity center: banner rows with HOT / END badges, a tap opens the activity's page. */
public class ActivityCenterJobTest extends AppTestBase {

    @Test
    public void activityRowsOpenTheirPages() {
        loggedIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // The fourth tab's view holds the row that starts the activity center.
        tab(main, 3).getView().findViewById(R.id.activityCenterRow).performClick();
        ActivityCenterActivity center = start(ActivityCenterActivity.class, nextStarted(main));
        final ListView list = (ListView) center.findViewById(R.id.listView);
        idleUntil("the activities", () -> rows(list) == 4);
        assertEquals(View.GONE, center.findViewById(R.id.emptyImage).getVisibility());
        String[] names = {"新春投资送红包", "邀请好友赚佣金", "幸运大抽奖", "国庆加息周"};
        // A 0 entry means the row has no badge, so its image is expected to be GONE.
        int[] badges = {R.mipmap.icon_activity_hot, 0, 0, R.mipmap.icon_activity_end};
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.nameText)).getText().toString());
            ImageView badge = (ImageView) row.findViewById(R.id.tipImage);
            assertEquals(names[i], badges[i] == 0 ? View.GONE : View.VISIBLE, badge.getVisibility());
            if (badges[i] != 0) {
                // getCreatedFromResId ties the badge to the exact mipmap.
                assertEquals(badges[i], shadowOf(badge.getDrawable()).getCreatedFromResId());
            }
        }
        // the banner comes from the server (720 x 280) in place of the grey placeholder
        final ImageView banner = (ImageView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.photoImage);
        // Cross-multiplying checks the 720:280 shape without integer division: a 720 x 280 bitmap
        // gives 201600 on both sides, and one scaled to 360 x 140 gives 100800 on both.
        idleUntil("the banner image", () -> banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() * 280
                == ((BitmapDrawable) banner.getDrawable()).getBitmap().getHeight() * 720);

        // Item positions count the headers, so the fourth activity is at 3 plus the header count.
        list.performItemClick(row(list, 3), 3 + list.getHeaderViewsCount(), 0);
        Intent page = nextStarted(center);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("国庆加息周", page.getStringExtra("KEY_Title"));
        assertEquals("http://www.p2p-platform.example/page/activity-national-day", page.getStringExtra("KEY_Url"));
    }
}

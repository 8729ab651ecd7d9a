package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.minedor.shark.ui.LaunchActivity;
import com.minedor.shark.ui.LaunchGuideActivity;
import com.minedor.shark.ui.MainActivity;

import org.junit.Test;

/**
 * The app's start, as the README runs it: launcher, splash from the server, the first-run guide,
 * then the main tabs with the home page from the server. Prints what each screen shows.
 */
public class StartUpTest extends AppTestBase {

    @Test
    public void launcherThroughGuideToHomeTab() {
        final LaunchActivity launch = start(LaunchActivity.class, new Intent());
        System.out.println("== LaunchActivity\n" + texts(launch));
        idleUntil("the splash to end", () -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent next = nextStarted(launch);
        // first run: the guide comes first; its last page opens the main tabs
        assertEquals(LaunchGuideActivity.class.getName(), next.getComponent().getClassName());
        LaunchGuideActivity guide = start(LaunchGuideActivity.class, next);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        idleUntil("the last guide page", () -> lastGuideImage(pager) != null);
        lastGuideImage(pager).performClick();
        next = nextStarted(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = start(MainActivity.class, next);
        final Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        idleUntil("the home index", () -> texts(home.getView()).contains("金禾"));
        System.out.println("== MainActivity (首页)\n" + texts(main));
        assertTrue(texts(main).contains("首页"));

        // the next start skips the guide
        final LaunchActivity again = start(LaunchActivity.class, new Intent());
        idleUntil("the splash to end", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    /** The image of the guide's last page: the one a tap on starts the app. */
    private static View lastGuideImage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.guideImage);
            if (image.hasOnClickListeners()) {
                return image;
            }
        }
        return null;
    }
}

/*
 * Drives MainActivity's tab host through its intent extras and the Back key. Flag_ToTab with a
 * TabIndex string picks the tab at start, Flag_ToLogin arriving through a new intent picks the tab
 * and then starts LoginActivity, and Flag_Finish finishes the activity. Each tab's fragment is
 * found by its index written as a string tag, so the tag and the index must stay in step. The
 * first Back press only shows a toast, and a second one soon after finishes.
 */
package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;

import com.minedor.shark.fragment.HomeFragment;
import com.minedor.shark.fragment.MyAssetFragment;
import com.minedor.shark.fragment.ProductFragment;
import com.minedor.shark.fragment.UserCenterFragment;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its four tabs, the "Flag" / "TabIndex" extras, and Back twice to leave. */
public class MainTabsJobTest extends AppTestBase {

    /**
     * TabIndex travels as a string such as "2", not an int; null is passed for flags that need no
     * tab.
     */
    private static Intent flag(String flag, String tab) {
        return new Intent().putExtra("Flag", flag).putExtra("TabIndex", tab);
    }

    @Test
    public void tabsExtrasAndBackTwice() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, flag("Flag_ToTab", "2")).setup();
        MainActivity main = c.get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // TabIndex "2" from the start intent makes tab 2, 我的资产, current.
        assertEquals(2, tabs.getCurrentTab());
        String shown = texts(main);
        for (String title : new String[] {"首页", "理财", "我的资产", "个人中心"}) {
            assertTrue(shown, shown.contains(title));
        }
        Class<?>[] fragments = {HomeFragment.class, ProductFragment.class, MyAssetFragment.class, UserCenterFragment.class};
        // Every index from 3 down to 0 is visited, including the tab already shown; each switch is
        // idled so the fragment tagged "3", "2", "1" or "0" is attached before the lookup.
        for (int i = 3; i >= 0; i--) {
            tabs.setCurrentTab(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i)).getClass());
        }

        // a gesture relogin comes back with Flag_ToLogin: that tab, then the login screen
        c.newIntent(flag("Flag_ToLogin", "3"));
        // newIntent on the controller goes through onNewIntent, so the same running activity
        // switches tab without being recreated.
        assertEquals(3, tabs.getCurrentTab());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Back once warns, twice within 2 s leaves
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The second press follows at once with the same event, so it lands inside the exit
        // window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void finishFlagClosesTheApp() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        assertFalse(c.get().isFinishing());
        // A null TabIndex is enough here, since Flag_Finish alone ends the activity.
        c.newIntent(flag("Flag_Finish", null));
        assertTrue(c.get().isFinishing());
    }
}

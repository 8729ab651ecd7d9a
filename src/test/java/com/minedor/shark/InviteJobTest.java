/*
 * Checks that the invite-friends entries on the home tab and the user-centre tab both lead to a
 * WebActivity titled 邀请好友 that loads the invite URL. onTab starts MainActivity on a chosen tab
 * through the Flag_ToTab extra and drains the main looper so the tab's fragment has a view.
 * isInvitePage checks the started intent, then starts it to read what the WebView loaded. The home
 * path passes through LoginActivity first, and the invite page only follows the login reply.
 */
package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.WebActivity;

import org.junit.Test;

/** The invite page, from the home page and from the user centre, behind the login gate. */
public class InviteJobTest extends AppTestBase {

    /**
     * Only a prefix: the loaded URL is compared with startsWith, so a query string appended by the
     * activity still passes.
     */
    private static final String INVITE = "http://m.lending-service.example/page/invite.html";

    private static MainActivity onTab(String tab) {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("Flag", "Flag_ToTab").putExtra("TabIndex", tab));
        // Idling runs posted work, such as the tab's fragment transaction, before callers look the
        // fragment up by tag and ask for its view.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void isInvitePage(Intent page) {
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("邀请好友", page.getStringExtra("KEY_Title"));
        WebActivity web = start(WebActivity.class, page);
        // The shadow WebView records the last loadUrl call, which is why the intent is started for
        // real rather than only inspected.
        String loaded = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(INVITE));
    }

    @Test
    public void homeInviteAsksForLoginFirst() {
        MainActivity main = onTab("0");
        main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.inviteFriendsText).performClick();
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loggedIn();
        // The reply carries request code 1 and an empty intent, so the invite page must follow
        // from that code and the logged-in state alone.
        shadowOf(main).receiveResult(login, 1, new Intent());
        isInvitePage(nextStarted(main));
    }

    @Test
    public void userCenterInviteOpensAtOnceWhenLoggedIn() {
        // Logging in before the activity starts means the click skips the login screen, so the
        // next started intent is the invite page itself.
        loggedIn();
        MainActivity main = onTab("3");
        main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.inviteFriendsRow).performClick();
        isInvitePage(nextStarted(main));
    }
}

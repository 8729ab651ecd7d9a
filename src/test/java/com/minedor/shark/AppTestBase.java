package com.minedor.shark;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minedor.shark.core.UserStore;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.utils.HttpRequester;
import com.minedor.shark.widget.gesture_pwd.GesturePwdManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.NoopUserTokenHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/**
 * The app in its host: the stand-in server runs in this JVM on the port that the build names as
 * the HTTP proxy (http.proxyPort), so the app's own requests reach it unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;
    private static int phones = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            server.start(Integer.parseInt(System.getProperty("http.proxyPort")));
        }
    }

    /** UserStore keeps the user in a static field, which outlives the test's preferences. */
    @Before
    public void noUserStored() throws Exception {
        new UserStore(RuntimeEnvironment.getApplication()).clearUser();
        // GesturePwdManager keeps its clock, flags and dialogs in static state: a fresh one a test
        for (String name : new String[] {"instance", "gestureDialog", "tipDialog"}) {
            Field f = GesturePwdManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // loopj hands one HttpContext to all concurrent requests, and httpclient 4.5's user token
        // lookup reads the connection stored there, which may be another request's, already
        // released ("Connection has been shut down"): the host's client looks up no token
        new HttpRequester(RuntimeEnvironment.getApplication());
        ((DefaultHttpClient) HttpRequester.httpClient.getHttpClient()).setUserTokenHandler(NoopUserTokenHandler.INSTANCE);
    }

    /**
     * nineoldandroids keeps running animations in static state and schedules no new frame while
     * one is listed: let them end before the looper is reset, or later tests' animations stall.
     */
    @After
    public void animationsEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Runs the main looper until the condition holds (replies and images arrive on it). */
    protected static void idleUntil(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting for " + what);
                }
                // the looper's clock follows real time, so delayed posts come due too
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started last, created from its intent. */
    protected static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        return next;
    }

    /** Registers a user on the server and logs in through the app's login screen. */
    protected static String loggedIn() {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        logIn(phone, "abc123");
        return phone;
    }

    /** Logs in through the app's login screen. */
    protected static void logIn(String phone, String password) {
        final LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.userNameEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdEdit)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        idleUntil("login", () -> login.isFinishing());
        assertNotNull(new UserStore(login).getUser());
    }

    /** Every visible text of a view tree, one a line: what the screen shows. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    protected static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

}

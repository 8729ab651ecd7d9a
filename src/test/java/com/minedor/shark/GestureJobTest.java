/*
 * Exercises the gesture lock under Robolectric: GestureRequireDialog after login,
 * GesturePwdCreateDialog and GesturePwdVerifyDialog driven by touch events on GesturePwdBoardView,
 * and PwdManagerActivity's toggle and edit row. Gesture state lives in GesturePwdPrefs (password,
 * on/off, skip, error count) for the logged-in user, and the background time lives in the
 * GesturePwdManager singleton. draw turns cell numbers into finger strokes, dots gives the board a
 * canvas and places its dots, and showing finds the visible dialog after idling. The
 * ActivityManager shadow's process list decides whether the app counts as in front, so every test
 * starts with it set to foreground.
 */
package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.User;
import com.minedor.shark.ui.AccountSettingActivity;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.PwdManagerActivity;
import com.minedor.shark.widget.dialog.GesturePwdCreateDialog;
import com.minedor.shark.widget.dialog.GesturePwdVerifyDialog;
import com.minedor.shark.widget.dialog.GestureRequireDialog;
import com.minedor.shark.widget.dialog.MessageDialog;
import com.minedor.shark.widget.gesture_pwd.Dot;
import com.minedor.shark.widget.gesture_pwd.GesturePwdBoardView;
import com.minedor.shark.widget.gesture_pwd.GesturePwdManager;
import com.minedor.shark.widget.gesture_pwd.GesturePwdPrefs;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting up the gesture password after login, unlocking with it (at launch, after
 * the background, after the screen went off), and switching it off, on or changing it.
 */
public class GestureJobTest extends AppTestBase {

    /**
     * The top row, then the middle-right cell, with cells numbered 0 to 8 row by row.
     */
    private static final String PATTERN = "0,1,2,5";

    /** The process counts as in the foreground at a test's start. */
    @Before
    public void freshManager() throws Exception {
        // A single process record for this app's package, at foreground importance.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
    }

    @Test
    public void setUpFromThePromptAfterLogin() throws Exception {
        String phone = loggedIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // Right after login with no gesture set, MainActivity shows this prompt, and the prompt
        // cannot be cancelled.
        GestureRequireDialog prompt = showing(GestureRequireDialog.class);
        assertFalse(shadowOf(prompt).isCancelable());

        // 跳过 asks first; its 取消 keeps the prompt
        prompt.findViewById(R.id.cancelBtn).performClick();
        // The skip is confirmed through a MessageDialog shown over the prompt.
        MessageDialog confirm = showing(MessageDialog.class);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("手势密码可以保护你的账户安全，确定跳过?"));
        // rightBtn is 取消 here, so the question closes and the prompt stays.
        confirm.findViewById(R.id.rightBtn).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.createBtn).performClick();
        GesturePwdCreateDialog create = showing(GesturePwdCreateDialog.class);
        View screen = create.getWindow().getDecorView();
        GesturePwdBoardView board = board(create);
        // Three dots are too few, so nothing is kept and the preview stays dark.
        draw(board, 0, 1, 2);
        assertTrue(texts(screen).contains("最少连接4个点，请重新输入"));
        assertEquals("", lit(create));

        draw(board, 4, 0, 1, 2);
        assertTrue(texts(screen).contains("再次绘制手势密码"));
        // The preview lights cells in board order, 0124, whatever order they were drawn in.
        assertEquals("0124", lit(create));
        // 重绘 starts over
        create.findViewById(R.id.resetText).performClick();
        assertTrue(texts(screen).contains("绘制手势密码"));
        assertEquals("", lit(create));

        draw(board, 4, 0, 1, 2);
        draw(board, 0, 1, 2, 4); // the same dots in another order
        // The comparison covers the sequence of dots, not just the set.
        assertTrue(texts(screen).contains("与上次的绘制不一致 请重新绘制"));
        // A third drawing that matches the first finishes setup, so the first drawing survives the
        // failed repeat.
        draw(board, 4, 0, 1, 2);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isShowing());
        assertFalse(prompt.isShowing());

        GesturePwdPrefs prefs = new GesturePwdPrefs(main);
        // The password is stored in drawing order, separated by commas, unlike the preview.
        assertEquals("4,0,1,2", prefs.getPassword());
        assertTrue(prefs.isOpen());
        // stored for this user only
        new UserStore(main).saveUser(user("13911112222"));
        // Another mobile sees no password, so the prefs are kept per logged-in user.
        assertEquals("", new GesturePwdPrefs(main).getPassword());
        new UserStore(main).saveUser(user(phone));
        assertEquals("4,0,1,2", new GesturePwdPrefs(main).getPassword());
    }

    @Test
    public void skippingIsConfirmedAndNotAskedAgain() {
        loggedIn();
        start(MainActivity.class, new Intent());
        GestureRequireDialog prompt = showing(GestureRequireDialog.class);
        prompt.findViewById(R.id.cancelBtn).performClick();
        // leftBtn confirms the skip, and both dialogs close.
        showing(MessageDialog.class).findViewById(R.id.leftBtn).performClick();
        assertFalse(prompt.isShowing());
        assertNull(showing(MessageDialog.class));

        start(AccountSettingActivity.class, new Intent());
        // Once the gesture has been skipped, opening another screen brings no prompt.
        assertNull(showing(GestureRequireDialog.class));
    }

    @Test
    public void unlockAtLaunchCountsDownWrongTries() throws Exception {
        String phone = loggedInWithGesture();
        MainActivity main = start(MainActivity.class, new Intent());
        GesturePwdVerifyDialog lock = showing(GesturePwdVerifyDialog.class);
        // At launch with the gesture on, the lock shows and cannot be cancelled.
        assertFalse(shadowOf(lock).isCancelable());
        View screen = lock.getWindow().getDecorView();
        // The phone shows as its first three digits, four stars and the digits from index 7, which
        // are the last four of an 11-digit number.
        assertTrue(texts(screen).contains("未实名认证\n" + phone.substring(0, 3) + "****" + phone.substring(7)));

        draw(board(lock), 0, 1, 2, 4);
        // The count starts at 4 and the first wrong try reports 4 left, so five tries are allowed
        // in all.
        assertTrue(texts(screen).contains("密码不正确,还可输入4次"));
        draw(board(lock), 0, 3, 6, 7);
        assertTrue(texts(screen).contains("密码不正确,还可输入3次"));

        // 忘记手势密码: 取消 leaves the lock
        lock.findViewById(R.id.forgetText).performClick();
        MessageDialog ask = showing(MessageDialog.class);
        assertTrue(texts(ask.getWindow().getDecorView()).contains("忘记手势密码需要重新登录"));
        // leftBtn is 取消 here.
        ask.findViewById(R.id.leftBtn).performClick();
        assertTrue(lock.isShowing());

        // Back twice leaves the app
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second Back sends MainActivity an intent flagged flagFinish to close the app, while
        // the lock itself stays up.
        assertEquals(MainActivity.flagFinish, nextStarted(main).getStringExtra("Flag"));
        assertTrue(lock.isShowing());

        // A right drawing closes the lock and sets the count back to 4.
        draw(board(lock), 0, 1, 2, 5);
        assertFalse(lock.isShowing());
        assertEquals(4, new GesturePwdPrefs(main).getErrorTimes());
    }

    @Test
    public void fifthWrongTryLogsOutToLogin() throws Exception {
        loggedInWithGesture();
        // The controller is kept so the test can read the activity and send it a new intent later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        GesturePwdVerifyDialog lock = showing(GesturePwdVerifyDialog.class);
        // Four wrong tries report 4, 3, 2 and 1 left.
        for (int i = 4; i >= 1; i--) {
            draw(board(lock), 0, 1, 2, 4);
            assertTrue(texts(lock.getWindow().getDecorView()).contains("密码不正确,还可输入" + i + "次"));
        }
        // The fifth wrong try ends in the relogin dialog instead of a count.
        draw(board(lock), 0, 1, 2, 4);
        MessageDialog relogin = showing(MessageDialog.class);
        assertTrue(texts(relogin.getWindow().getDecorView()).contains("手势密码错误,请重新登录"));
        assertFalse(shadowOf(relogin).isCancelable());
        relogin.findViewById(R.id.leftBtn).performClick();
        // Idling lets the work posted by the button run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(lock.isShowing());
        assertNull(new UserStore(c.get()).getUser());
        assertLoggedOutToLogin(c);
    }

    @Test
    public void forgottenGestureAsksToLogInAgain() throws Exception {
        loggedInWithGesture();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        GesturePwdVerifyDialog lock = showing(GesturePwdVerifyDialog.class);
        lock.findViewById(R.id.forgetText).performClick();
        // rightBtn accepts the re-login, so the user is logged out.
        showing(MessageDialog.class).findViewById(R.id.rightBtn).performClick();
        assertFalse(lock.isShowing());
        assertNull(new UserStore(c.get()).getUser());
        assertLoggedOutToLogin(c);
    }

    @Test
    public void lockAgainAfterTheIntervalInBackground() throws Exception {
        loggedInWithGesture();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The launch lock is passed first, so only the later returns can lock.
        draw(board(showing(GesturePwdVerifyDialog.class)), 0, 1, 2, 5);

        // Home for 4 minutes: no lock; for 6 minutes: the lock
        away(c, 4);
        assertNull(showing(GesturePwdVerifyDialog.class));
        // Six minutes lands past the lock interval and four does not, so the limit lies between
        // them.
        away(c, 6);
        GesturePwdVerifyDialog lock = showing(GesturePwdVerifyDialog.class);
        draw(board(lock), 0, 1, 2, 5);
        assertFalse(lock.isShowing());
    }

    @Test
    public void lockAfterTheScreenWentOff() throws Exception {
        loggedInWithGesture();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        draw(board(showing(GesturePwdVerifyDialog.class)), 0, 1, 2, 5);

        // The screen-off broadcast alone is enough for the next return to lock, with no time
        // needed in between.
        c.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // This is a full stop-and-return cycle of the activity, as when the screen comes back on.
        c.pause().stop().restart().start().resume();
        GesturePwdVerifyDialog lock = showing(GesturePwdVerifyDialog.class);
        draw(board(lock), 0, 1, 2, 5);
        // once: the next return in the app asks nothing
        c.pause().stop().restart().start().resume();
        assertNull(showing(GesturePwdVerifyDialog.class));
    }

    @Test
    public void pwdManagerSwitchesOnChangesAndSwitchesOff() throws Exception {
        loggedIn();
        // The skip flag is set so that no setup prompt covers the settings screen.
        new GesturePwdPrefs(RuntimeEnvironment.getApplication()).setSkipEnabled(true);
        AccountSettingActivity settings = start(AccountSettingActivity.class, new Intent());
        settings.findViewById(R.id.pwdManagerRow).performClick();
        PwdManagerActivity pwd = start(PwdManagerActivity.class, nextStarted(settings));
        View editRow = pwd.findViewById(R.id.gesturePwdEditLayout);
        // The edit row shows only while the gesture is on.
        assertEquals(View.GONE, editRow.getVisibility());

        // on: create
        pwd.findViewById(R.id.gesturePwdToggle).performClick();
        GesturePwdCreateDialog create = showing(GesturePwdCreateDialog.class);
        // The pattern is drawn twice: once to set it and once to confirm it.
        draw(board(create), 0, 1, 2, 5);
        draw(board(create), 0, 1, 2, 5);
        assertEquals(View.VISIBLE, editRow.getVisibility());
        GesturePwdPrefs prefs = new GesturePwdPrefs(pwd);
        assertTrue(prefs.isOpen());

        // 修改手势密码: verify, then create
        editRow.performClick();
        // Editing first asks for the current gesture.
        draw(board(showing(GesturePwdVerifyDialog.class)), 0, 1, 2, 5);
        create = showing(GesturePwdCreateDialog.class);
        draw(board(create), 6, 7, 8, 5);
        draw(board(create), 6, 7, 8, 5);
        // Confirming closes the create dialog and replaces the stored pattern.
        assertFalse(create.isShowing());
        assertEquals("6,7,8,5", prefs.getPassword());

        // off: verify, then reset
        pwd.findViewById(R.id.gesturePwdToggle).performClick();
        GesturePwdVerifyDialog verify = showing(GesturePwdVerifyDialog.class);
        // Turning the gesture off needs the current one, and then the password and the on flag are
        // cleared.
        draw(board(verify), 6, 7, 8, 5);
        assertEquals("关闭手势密码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editRow.getVisibility());
        assertFalse(prefs.isOpen());
        assertEquals("", prefs.getPassword());
    }

    /** The rules the tests above rest on: what a drawing reports, and the tries that outlive a lock. */
    @Test
    public void drawingAndCountingRules() throws Exception {
        loggedInWithGesture();
        PwdManagerActivity pwd = start(PwdManagerActivity.class, new Intent());
        // The verify dialog is built and shown directly over PwdManagerActivity, outside any lock
        // flow.
        GesturePwdVerifyDialog lock = new GesturePwdVerifyDialog(pwd);
        lock.show();
        GesturePwdBoardView board = board(lock);
        final List<String> got = new ArrayList<>();
        // This listener takes the place of the dialog's own, so the drawings here count no tries
        // (the count below is still 3 after one real wrong try). It records the ids and the lit
        // cells.
        board.setPatternListener((ids, link) -> got.add(ids + "|" + link));
        // drawing order, and the cells row by row; a dot passed again is not added twice
        draw(board, 8, 4, 0, 4, 1);
        // The ids keep drawing order, with 4 taken only once, and the second part lists the cells
        // sorted: 8,4,0,1 becomes 0148.
        assertEquals("8,4,0,1|0148", got.get(0));
        // a press that starts off the dots selects nothing
        Dot[][] dots = dots(board);
        long t = SystemClock.uptimeMillis();
        // The point (1, 1) lies off every dot, so the stroke that follows selects nothing and
        // reports two empty parts.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, dots[1][1].x, dots[1][1].y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, dots[1][1].x, dots[1][1].y, 0));
        assertEquals("|", got.get(1));
        lock.dismiss();

        // a wrong try counts in a later lock too; a right one restores all four
        lock = new GesturePwdVerifyDialog(pwd);
        lock.show();
        draw(board(lock), 0, 1, 2, 4);
        lock.dismiss();
        // One wrong try in this lock leaves 3 stored, even after the dialog is dismissed.
        assertEquals(3, new GesturePwdPrefs(pwd).getErrorTimes());
        lock = new GesturePwdVerifyDialog(pwd);
        lock.show();
        draw(board(lock), 0, 1, 2, 4);
        // The next lock starts from the stored 3 and reports it.
        assertTrue(texts(lock.getWindow().getDecorView()).contains("密码不正确,还可输入3次"));
        draw(board(lock), 0, 1, 2, 5);
        // A right drawing sets the count back to 4.
        assertEquals(4, new GesturePwdPrefs(pwd).getErrorTimes());

        // resetting leaves nothing to ask for: no password, off, skipped, four tries
        GesturePwdPrefs prefs = new GesturePwdPrefs(pwd);
        // A lowered count shows that the reset really restores it.
        prefs.setErrorTimes(1);
        prefs.resetSettings();
        assertEquals("", prefs.getPassword());
        assertFalse(prefs.isOpen());
        // After the reset the skip flag is set too, so no setup prompt follows.
        assertTrue(prefs.isSkipEnabled());
        assertEquals(4, prefs.getErrorTimes());
    }

    /** A logged-in user whose gesture is set (PATTERN) and switched on. */
    private static String loggedInWithGesture() {
        String phone = loggedIn();
        GesturePwdPrefs prefs = new GesturePwdPrefs(RuntimeEnvironment.getApplication());
        // The skip flag keeps the setup prompt from showing alongside the lock.
        prefs.setSkipEnabled(true);
        prefs.setOpen(true);
        prefs.setErrorTimes(4);
        prefs.setPassword(PATTERN);
        return phone;
    }

    /** The gesture is reset and MainActivity, told to, opens the login screen on the home tab. */
    private static void assertLoggedOutToLogin(ActivityController<MainActivity> c) {
        // The gesture has been cleared and switched off.
        GesturePwdPrefs prefs = new GesturePwdPrefs(c.get());
        assertEquals("", prefs.getPassword());
        assertFalse(prefs.isOpen());
        Intent back = nextStarted(c.get());
        // MainActivity receives flagToLogin with tab 0.
        assertEquals(MainActivity.flagToLogin, back.getStringExtra("Flag"));
        assertEquals("0", back.getStringExtra("TabIndex"));
        // newIntent delivers that intent to the running MainActivity, which then starts
        // LoginActivity.
        c.newIntent(back);
        assertEquals(LoginActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
    }

    /** The app in the background (another app in front) for some minutes, then back. */
    private static void away(ActivityController<MainActivity> c, int minutes) throws Exception {
        ActivityManager am = (ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE);
        // A cached-importance record makes the app count as in the background while it stops.
        shadowOf(am).setProcesses(Collections.singletonList(process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
        c.pause().stop();
        // the lock reads the wall clock: the time it went to the background moves back instead
        Field since = GesturePwdManager.class.getDeclaredField("backgroundSince");
        since.setAccessible(true);
        // backgroundSince on the singleton is moved back by the given minutes, as if that much
        // time had passed since the stop.
        since.setLong(GesturePwdManager.getInstance(), since.getLong(GesturePwdManager.getInstance()) - Duration.ofMinutes(minutes).toMillis());
        // The app is set back to the foreground before the restart, so the restart counts as
        // returning to the app.
        shadowOf(am).setProcesses(Collections.singletonList(process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        c.restart().start().resume();
    }

    private static ActivityManager.RunningAppProcessInfo process(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // The package name lets the manager's check find this app's record.
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        info.importance = importance;
        return info;
    }

    /**
     * Builds a User with only the mobile set, which is enough for saveUser to switch whose gesture
     * prefs are read.
     */
    private static User user(String mobile) {
        User u = new User();
        u.setMobile(mobile);
        return u;
    }

    /** The last dialog of that class that shows, or null. */
    private static <T extends Dialog> T showing(Class<T> type) {
        // Idling first lets a dialog shown by a posted step appear. The loop keeps the last match,
        // which is the newest shown.
        shadowOf(Looper.getMainLooper()).idle();
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }

    /** The cells that the create dialog's small preview lights. */
    private static String lit(Dialog create) {
        StringBuilder sb = new StringBuilder();
        int[] ids = {R.id.p0, R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8};
        for (int i = 0; i < 9; i++) {
            ImageView v = (ImageView) create.findViewById(ids[i]);
            // A cell counts as lit when its drawable was created from locus_focus, and indexes are
            // appended in board order.
            if (shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.locus_focus) {
                sb.append(i);
            }
        }
        return sb.toString();
    }

    private static GesturePwdBoardView board(Dialog d) {
        return (GesturePwdBoardView) d.findViewById(R.id.boardView);
    }

    /** Draws through the cells (0..8, row by row) with touch events, as a finger would. */
    private static void draw(GesturePwdBoardView board, int... cells) throws Exception {
        // Cell n sits at row n / 3 and column n % 3, so cell 5 is row 1, column 2.
        Dot[][] dots = dots(board);
        long t = SystemClock.uptimeMillis();
        Dot d = null;
        for (int i = 0; i < cells.length; i++) {
            d = dots[cells[i] / 3][cells[i] % 3];
            // The first cell presses down and each later cell moves there. At least one cell is
            // needed, since the lift uses the last dot.
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, d.x, d.y, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, d.x, d.y, 0));
        // Idling runs what the lift posted, such as the dialog's reaction to the pattern.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The board's dots, placed on its first drawing. The host gives a SurfaceView no canvas, so a
     * bitmap of the laid-out board's size stands in for the surface that a device creates.
     */
    private static Dot[][] dots(GesturePwdBoardView board) throws Exception {
        Field f = GesturePwdBoardView.class.getDeclaredField("dots");
        f.setAccessible(true);
        Dot[][] dots = (Dot[][]) f.get(board);
        // An unset first dot means the board has not drawn yet.
        if (dots[0][0] == null) {
            shadowOf(Looper.getMainLooper()).idle();
            // The board must have its real laid-out size before dots are placed on it.
            assertTrue("board laid out", board.getWidth() > 200);
            final Bitmap surface = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
            // The proxy answers any lockCanvas call with a canvas on the bitmap and every other
            // call with null.
            SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                    new Class<?>[] {SurfaceHolder.class},
                    (p, m, args) -> m.getName().startsWith("lockCanvas") ? new Canvas(surface) : null);
            Field h = GesturePwdBoardView.class.getDeclaredField("surfaceHolder");
            h.setAccessible(true);
            // The private surfaceHolder is replaced so that the board draws onto the bitmap.
            h.set(board, holder);
            // surfaceCreated triggers the first drawing, which places the dots.
            board.surfaceCreated(holder);
        }
        // The array read before surfaceCreated is the one returned, so this relies on the board
        // filling that same array.
        return dots;
    }
}

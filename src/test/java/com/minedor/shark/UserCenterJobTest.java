/*
 * Drives the fourth tab of MainActivity (index 3) under Robolectric and checks what it shows
 * logged out and logged in, how its rows route through LoginActivity, the invite QR code dialog
 * and the hotline dialog. Each test starts MainActivity, switches tabs with tab, taps views, then
 * reads the intent the shadow recorded or the latest dialog. The hotline test edits the online
 * config's shared Properties object and restores the entry in a finally block, because that object
 * outlives a single test. rows and row count and bind the data rows of a ListView with headers and
 * footers left out.
 */
package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minedor.shark.ui.AccountSettingActivity;
import com.minedor.shark.ui.ActivityCenterActivity;
import com.minedor.shark.ui.CustomerServiceActivity;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.MessageCenterActivity;
import com.minedor.shark.ui.WebActivity;
import com.minedor.shark.widget.dialog.MessageDialog;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The user center tab: logged out / in, its rows behind the login gate, QR code, hotline. */
public class UserCenterJobTest extends AppTestBase {

    @Test
    public void rowsGoThroughTheLoginGate() {
        // buildActivity with setup keeps the controller, so the test can later pause and resume
        // this same activity.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = c.get();
        // The later checks read this same view object, so they pass only if the tab updates it in
        // place after the login.
        View view = tab(main, 3).getView();
        assertTrue(texts(view).contains("游客\n立即登录, 赢取更多财富"));
        assertEquals(View.GONE, view.findViewById(R.id.loginedLayout).getVisibility());
        // rows and targets are parallel arrays: rows[i] must open targets[i] once logged in, and
        // index 4, the invite row, opens WebActivity.
        int[] rows = {R.id.accountSettingRow, R.id.messageCenterRow, R.id.activityCenterRow, R.id.customerServiceRow,
                R.id.inviteFriendsRow};
        Class<?>[] targets = {AccountSettingActivity.class, MessageCenterActivity.class, ActivityCenterActivity.class,
                CustomerServiceActivity.class, WebActivity.class};
        for (int i = 0; i < rows.length; i++) {
            view.findViewById(rows[i]).performClick();
            // While logged out, each gated tap starts LoginActivity first, not the row's target.
            Intent login = nextStarted(main);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // Result code 0 is RESULT_CANCELED, after which nothing may start;
            // getNextStartedActivity also removes the entry, so the next tap starts from an empty
            // queue.
            shadowOf(main).receiveResult(login, 0, null);
            assertNull("no login, no " + targets[i].getSimpleName(), shadowOf(main).getNextStartedActivity());
            view.findViewById(rows[i]).performClick();
            // Result code 1 is what the tab takes as a finished login here, and it then starts the
            // row's target.
            shadowOf(main).receiveResult(nextStarted(main), 1, null);
            Intent next = nextStarted(main);
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            // Index 4 is the invite row; its WebActivity gets the title and URL as extras.
            if (i == 4) {
                assertEquals("邀请好友", next.getStringExtra("KEY_Title"));
                assertEquals("http://m.lending-service.example/page/invite.html", next.getStringExtra("KEY_Url"));
            }
        }
        // about has no gate
        view.findViewById(R.id.aboutAppRow).performClick();
        // About starts its page directly, with no LoginActivity step in between.
        Intent about = nextStarted(main);
        assertEquals("关于", about.getStringExtra("KEY_Title"));
        assertEquals("http://www.finance-app.example/page/h5about", about.getStringExtra("KEY_Url"));

        // back from logging in, the tab shows the user and its rows open at once
        String phone = loggedIn();
        // The pause and resume cycle is what lets the tab pick up the user that loggedIn stored;
        // the checks below rely on it.
        c.pause().resume();
        assertEquals(View.VISIBLE, view.findViewById(R.id.loginedLayout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.notLoginText).getVisibility());
        // The name field shows the phone number that loggedIn returned.
        assertEquals(phone, ((TextView) view.findViewById(R.id.nameText)).getText().toString());
        view.findViewById(R.id.messageCenterRow).performClick();
        // Once logged in, a row opens its target directly.
        assertEquals(MessageCenterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void qrCodeCarriesTheInviteLinkWithTheAppIcon() throws Exception {
        // Logging in before MainActivity starts means the tab is built with the user already
        // present.
        String phone = loggedIn();
        MainActivity main = start(MainActivity.class, new Intent());
        tab(main, 3).getView().findViewById(R.id.qrCodeBtn).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals(phone, ((TextView) qr.findViewById(R.id.userNameText)).getText().toString());
        final ImageView image = (ImageView) qr.findViewById(R.id.qrCodeImage);
        // The bitmap arrives later than the dialog, so the test waits for it; the loading bar is
        // checked afterwards to see that it hides.
        idleUntil("the QR code", () -> image.getDrawable() != null);
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The decoded text is the invite URL with the phone number as the inviter parameter.
        assertEquals("http://www.lending-service.example/page/invite?inviter=" + phone, decode(code));
        assertEquals(View.GONE, qr.findViewById(R.id.qrCodeLoadingBar).getVisibility());
    }

    @Test
    public void hotlineDialsTheOnlineNumberAndNoNumberShowsNothing() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        View view = tab(main, 3).getView();
        // The hotline shown here comes from the online config's HotLine entry.
        assertTrue(texts(view).contains("客服热线:400-0000-000"));
        view.findViewById(R.id.telephoneText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text begins with the number, followed by the labels of its two buttons.
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("400-0000-000\n呼叫\n取消"));
        dialog.findViewById(R.id.leftBtn).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dashes are dropped when dialing: 400-0000-000 becomes tel:4000000000.
        assertEquals("tel:4000000000", dial.getData().toString());
        assertFalse(dialog.isShowing());

        // Reflection reaches the private params field of the OnlineConfigAgent singleton, which
        // holds the values the app reads.
        Field f = com.umeng.onlineconfig.OnlineConfigAgent.class.getDeclaredField("params");
        f.setAccessible(true);
        Properties online = (Properties) f.get(com.umeng.onlineconfig.OnlineConfigAgent.getInstance());
        // remove returns the old value, which is kept so it can be put back.
        String hotline = (String) online.remove("HotLine");
        try {
            MainActivity again = start(MainActivity.class, new Intent());
            View v = tab(again, 3).getView();
            // reset clears Robolectric's record of dialogs, so getLatestDialog can only return a
            // dialog shown by the tap below.
            ShadowDialog.reset();
            v.findViewById(R.id.telephoneText).performClick();
            assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        } finally {
            // Restoring in finally means a failed assertion does not leave later tests without a
            // hotline.
            online.setProperty("HotLine", hotline);
        }
    }

    /** Switches MainActivity to a tab, as a tap on the tab strip does, and returns its fragment. */
    static Fragment tab(final MainActivity main, final int index) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Fragment tags are the tab index as a string, so tab 3 is "3"; idleUntil keeps the looper
        // running until that fragment exists.
        idleUntil("tab " + index, () -> main.getSupportFragmentManager().findFragmentByTag("" + index) != null);
        return main.getSupportFragmentManager().findFragmentByTag("" + index);
    }

    /** Data rows of a list (headers and footers aside). */
    static int rows(ListView list) {
        // A null adapter counts as no rows. The count includes any headers and footers, so both
        // are subtracted: for example, 12 entries with 1 header and 1 footer give 10 rows.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Data row i of a list, bound by the list's own adapter. */
    static View row(ListView list, int i) {
        // Offsetting by the header count makes i = 0 the first data row; a null convertView makes
        // the adapter build a fresh view.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Reads a QR code as a scanner sees it on the dialog's white background. */
    private static String decode(Bitmap code) throws Exception {
        // m is a 20-pixel margin added on every side as a quiet zone around the code.
        int w = code.getWidth(), h = code.getHeight(), m = 20;
        int[] pixels = new int[(w + 2 * m) * (h + 2 * m)];
        // Every pixel of the padded image starts out opaque white.
        java.util.Arrays.fill(pixels, 0xffffffff);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = code.getPixel(x, y);
                // Pixels with alpha 0 become white, as they would look on the dialog, and other
                // pixels are copied unchanged. For example, with w = 200 the row stride is 240, so
                // source pixel (0,0) lands at index 20*240+20 = 4820.
                pixels[(y + m) * (w + 2 * m) + x + m] = (p >>> 24) == 0 ? 0xffffffff : p;
            }
        }
        // The luminance source, HybridBinarizer and QRCodeReader turn the pixels into text; decode
        // throws if no code is found.
        RGBLuminanceSource source = new RGBLuminanceSource(w + 2 * m, h + 2 * m, pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}

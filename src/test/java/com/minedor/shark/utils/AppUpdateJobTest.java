/*
 * Tests AppUpdateChecker through the screens that call it. These are MainActivity's check at start
 * and on return from the background, the version row on MoreActivity, and UpdateAppDialog's
 * update, later and ignore buttons. The checker keeps its dialog in the static updateDialog and
 * its last check time on its singleton, so each test first resets the dialog and then reads it
 * through offered(). The version offered from the server here has version code 8. A download goes
 * to a file that an ACTION_VIEW intent hands to the package installer, with a progress dialog
 * shown on the way.
 */
package com.minedor.shark.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.minedor.shark.AppTestBase;
import com.minedor.shark.R;
import com.minedor.shark.core.AppPrefs;
import com.minedor.shark.entity.AppVersion;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.MoreActivity;
import com.minedor.shark.widget.dialog.UpdateAppDialog;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Updating the app: the automatic check at the start and on returning from the background, the
 * manual one from 更多, the dialog's three answers, and the download handed to the installer.
 */
public class AppUpdateJobTest extends AppTestBase {

    @Before
    public void freshChecker() {
        // Without this reset, a dialog left over from an earlier test would satisfy offered() at
        // once.
        AppUpdateChecker.updateDialog = null;
        ShadowDialog.reset();
    }

    /** The update dialog that the last check put up, once it shows. */
    private static UpdateAppDialog offered() {
        // The dialog must both exist and be showing.
        idleUntil("the update dialog", () -> AppUpdateChecker.updateDialog != null && AppUpdateChecker.updateDialog.isShowing());
        return AppUpdateChecker.updateDialog;
    }

    @Test
    public void updateOfferedAtStartIgnoredThenTakenFromMore() {
        // setup() runs the start-up lifecycle, which sets off the automatic check.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        UpdateAppDialog dialog = offered();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("版本更新(1.0.4)") && shown.contains("新增聚宝盆赎回提醒"));
        assertTrue(shown, shown.contains("立即更新") && shown.contains("以后再说") && shown.contains("忽略此版本"));
        // The dialog can't be dismissed with back, so one of its buttons must answer it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.ignoreBtn).performClick();
        assertFalse(dialog.isShowing());
        // Ignoring saves version code 8 in AppPrefs.
        assertTrue(new AppPrefs(c.get()).isIgnoredVersion(8));

        // the next automatic check passes the ignored version by
        final boolean[] done = new boolean[2];
        AppUpdateChecker.getInstance().requestUpdate(c.get(), false, callback(done));
        idleUntil("the check", () -> done[1]);
        // The check still finds the update but shows no dialog for the ignored version.
        assertTrue(done[0]);
        assertFalse(AppUpdateChecker.updateDialog != null && AppUpdateChecker.updateDialog.isShowing());

        // the manual check offers it all the same; update downloads it and hands it to the installer
        MoreActivity more = start(MoreActivity.class, new Intent());
        more.findViewById(R.id.versionRow).performClick();
        dialog = offered();
        dialog.findViewById(R.id.updateBtn).performClick();
        // The toast comes when the download ends, just before the installer starts.
        idleUntil("the download", () -> "即将弹出安装选项，请点击确定安装更新!".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil("the installer", () -> shadowOf(more).peekNextStartedActivity() != null);
        Intent install = nextStarted(more);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The 8192-byte file is 0.0078 MB, which shows as 0.01 in total, so one progress text with
        // 0.00 or 0.01 downloaded is enough.
        assertEquals(8192, apk.length());
        boolean progressShown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // about every 0.1 MB: once for this small file
            progressShown |= texts(d.getWindow().getDecorView()).matches("已下载:0\\.0[01]MB/总共:0\\.01MB\n");
        }
        assertTrue(progressShown);
        // once downloaded, update installs at once
        dialog.findViewById(R.id.updateBtn).performClick();
        // The same file's uri is handed on again, with no second download.
        assertEquals(install.getData(), nextStarted(more).getData());
    }

    /**
     * Records the check's outcome in an array because the anonymous class can only use final
     * locals.
     */
    private static AppUpdateChecker.UpdateCallback callback(final boolean[] done) {
        return new AppUpdateChecker.UpdateCallback() {
            public void onStart() {
            }

            public void onUpdateChecked(Boolean updated) {
                done[0] = updated;
            }

            public void onError(String errorMsg) {
            }

            public void onFinish() {
                done[1] = true;
            }
        };
    }

    @Test
    public void upToDateManualCheckSaysSo() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the installed version code to 8, the offered one, makes the manual check find
        // nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 8;
        MoreActivity more = start(MoreActivity.class, new Intent());
        more.findViewById(R.id.versionRow).performClick();
        idleUntil("the answer", () -> "此版本已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog is even created when there is no update.
        assertTrue(AppUpdateChecker.updateDialog == null);
    }

    @Test
    public void forcedVersionOffersUpdateOnlyAndAFailedDownloadSaysSo() {
        AppVersion v = new AppVersion();
        v.setVersion(9);
        v.setName("2.0");
        // force 1 leaves the update button as the only answer.
        v.setForce(1);
        // A file that isn't on the server makes the download fail.
        v.setUrl("http://www.lending-service.example/download/missing.json");
        MoreActivity more = start(MoreActivity.class, new Intent());
        final UpdateAppDialog dialog = new UpdateAppDialog(more);
        dialog.bindVersion(v);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.updateBtn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.noUpdateBtn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ignoreBtn).getVisibility());
        dialog.findViewById(R.id.updateBtn).performClick();
        idleUntil("the failure", () -> "网络不给力,下载失败!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button becomes clickable again, and the forced dialog stays up.
        idleUntil("the button back", () -> dialog.findViewById(R.id.updateBtn).isClickable());
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(more).peekNextStartedActivity() == null);
    }

    @Test
    public void returningFromBackgroundChecksAgainAfterTheInterval() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        UpdateAppDialog first = offered();
        // The later button dismisses the dialog without ignoring the version, so a later check can
        // offer it again.
        first.findViewById(R.id.noUpdateBtn).performClick();
        ActivityManager am = (ActivityManager) c.get().getSystemService(Context.ACTIVITY_SERVICE);
        // With no running processes reported, the restart below counts as a return from the
        // background.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());

        // back within five minutes: no check
        c.pause().stop().restart().start().resume();
        // A real second of idling gives any check time to put up a new dialog; finding the same
        // dialog object shows that no check ran.
        long waitUntil = System.currentTimeMillis() + 1000;
        idleUntil("a while", () -> System.currentTimeMillis() > waitUntil);
        assertSame(first, AppUpdateChecker.updateDialog);

        // back after five minutes: the check runs again
        AppUpdateChecker.getInstance().lastCheckTime -= 300001L;
        c.pause().stop().restart().start().resume();
        idleUntil("a new dialog", () -> AppUpdateChecker.updateDialog != first);
        assertTrue(offered().isShowing());
    }
}

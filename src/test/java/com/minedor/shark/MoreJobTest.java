/*
 * Walks the More screen reached from the user centre's action-bar button: the version label, the
 * manual update check, the three share targets and the follow-us dialogs. Dialogs are read with
 * ShadowDialog.getLatestDialog, so each check must come right after the click that opens its
 * dialog. Shares are checked through UMSocialService.lastShare, with the same share URL expected
 * for every platform. The second test saves 8 as the ignored version, then raises the installed
 * versionCode to 8, so the same check first offers an update and then says the app is current.
 */
package com.minedor.shark;

import static com.minedor.shark.UserCenterJobTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.minedor.shark.core.AppPrefs;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.MoreActivity;
import com.minedor.shark.widget.dialog.FocusUsDialog;
import com.minedor.shark.widget.dialog.ShareDialog;
import com.minedor.shark.widget.dialog.UpdateAppDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More: version, manual update check, share the app, follow us. */
public class MoreJobTest extends AppTestBase {

    @Test
    public void versionUpdateShareAndFollowUs() {
        MainActivity main = start(MainActivity.class, new Intent());
        // abRightBtn is the user-centre tab's right action-bar button, labelled 更多, whose click
        // starts MoreActivity.
        TextView moreButton = (TextView) tab(main, 3).getView().findViewById(R.id.abRightBtn);
        assertEquals(View.VISIBLE, moreButton.getVisibility());
        assertEquals("更多", moreButton.getText().toString());
        moreButton.performClick();
        final MoreActivity more = start(MoreActivity.class, nextStarted(main));
        assertEquals("v1.0.3", ((TextView) more.findViewById(R.id.versionText)).getText().toString());

        more.findViewById(R.id.versionRow).performClick();
        // Two waits in turn: the toast appears as the check begins, and the dialog only once the
        // answer arrives.
        idleUntil("the check", () -> "检查更新信息...".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil("the update dialog", () -> updateDialogOf(more));
        // Dismissed so it is not left showing over the rows clicked next.
        ShadowDialog.getLatestDialog().dismiss();

        more.findViewById(R.id.shareRow).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.wxBtn).performClick();
        // WeChat gets a title plus the text, Moments uses the slogan as its title, and Sina gets
        // no title with the URL appended to the text.
        assertShared(SHARE_MEDIA.WEIXIN, "邀请你一起理财", "稳健理财, 收益看得见, 快来一起投资吧!");
        share.findViewById(R.id.wxCircleBtn).performClick();
        assertShared(SHARE_MEDIA.WEIXIN_CIRCLE, "稳健理财, 收益看得见", "稳健理财, 收益看得见, 快来一起投资吧!");
        share.findViewById(R.id.sinWbBtn).performClick();
        assertShared(SHARE_MEDIA.SINA, null, "稳健理财, 收益看得见, 快来一起投资吧!http://m.lending-service.example/page/share.html");

        more.findViewById(R.id.focusUsRow).performClick();
        Dialog focus = ShadowDialog.getLatestDialog();
        assertTrue(focus instanceof FocusUsDialog);
        focus.findViewById(R.id.wxText).performClick();
        // The follow-us dialog closes and a message dialog opens in its place, so the latest
        // dialog is now the message.
        Dialog message = ShadowDialog.getLatestDialog();
        assertFalse(focus.isShowing());
        // The message is the focusUsMessage string indented by four spaces.
        assertEquals("    " + more.getString(R.string.focusUsMessage),
                ((TextView) message.findViewById(R.id.contentText)).getText().toString());
        message.findViewById(R.id.rightBtn).performClick(); // 去关注: no WeChat here, only the message closes
        assertFalse(message.isShowing());
    }

    @Test
    public void manualCheckOffersAnIgnoredVersionAndSaysWhenUpToDate() {
        // With 8 saved as ignored, a manual check still shows the update dialog, so a manual check
        // does not skip an ignored version.
        new AppPrefs(RuntimeEnvironment.getApplication()).saveIgnoredVersion(8);
        final MoreActivity more = start(MoreActivity.class, new Intent());
        more.findViewById(R.id.versionRow).performClick();
        idleUntil("the update dialog", () -> updateDialogOf(more));
        ShadowDialog.getLatestDialog().dismiss();

        // With the installed versionCode raised to 8, the same check answers 此版本已经是最新版本 instead of
        // showing the dialog.
        shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionCode = 8;
        more.findViewById(R.id.versionRow).performClick();
        idleUntil("the answer", () -> "此版本已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The update dialog shows on this screen. */
    private static boolean updateDialogOf(MoreActivity more) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's context wraps the activity, so comparing its base context with this
        // activity tells a dialog on this screen from one on another.
        return d instanceof UpdateAppDialog && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == more;
    }

    private static void assertShared(SHARE_MEDIA platform, String title, String text) {
        // lastShare is a static field holding whichever share ran last in the process, so each
        // call must follow its own click directly.
        UMSocialService.ShareRecord shared = UMSocialService.lastShare;
        assertSame(platform, shared.platform);
        assertEquals(title, shared.title);
        assertEquals(text, shared.text);
        assertEquals("http://m.lending-service.example/page/share.html", shared.url);
    }
}

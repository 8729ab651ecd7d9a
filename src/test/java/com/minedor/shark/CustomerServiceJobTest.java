/*
 * Opens CustomerServiceActivity and AdviceActivity under Robolectric and checks them against the
 * server's answers. It covers the contact list built from the service params, and the copy,
 * QQ-join, dial and feedback actions that rows and buttons start, along with the toasts that
 * report them. Rows are read through row and rows from UserCenterJobTest, and the intents the
 * pages start are taken with nextStarted rather than followed.
 */
package com.minedor.shark;

import static com.minedor.shark.UserCenterJobTest.row;
import static com.minedor.shark.UserCenterJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.shark.ui.AdviceActivity;
import com.minedor.shark.ui.CustomerServiceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer service: the server's contacts, copy on tap, QQ groups, feedback. */
public class CustomerServiceJobTest extends AppTestBase {

    @Test
    public void contactsFromTheServerCopyAndJoinTheQqGroup() {
        loggedIn();
        CustomerServiceActivity service = start(CustomerServiceActivity.class, new Intent());
        final ListView list = (ListView) service.findViewById(R.id.listView);
        // The list fills once the service params arrive, and seven rows are expected.
        idleUntil("the service params", () -> rows(list) == 7);
        assertTrue(texts(service).contains("客服热线:400-000-0000\n服务时间:工作日 9:00-18:00\n"));
        // three groups but two keys: the third group still shows
        String[] shown = {"微信订阅号 shark_licai", "新浪微博 @鲨鱼理财", "客服QQ 800000001", "客服QQ群 1号群 300000001",
                " 2号群 300000002", " 3号群 300000003", "客服邮箱 service@lending-service.example"};
        // Each row reads as its title, a space and its content. The second and third groups have
        // an empty title, hence the leading space.
        for (int i = 0; i < shown.length; i++) {
            View row = row(list, i);
            assertEquals(shown[i], ((TextView) row.findViewById(R.id.titleText)).getText() + " "
                    + ((TextView) row.findViewById(R.id.contentText)).getText());
        }

        // The position passed adds the header count to the row index, as the list itself would
        // report it.
        list.performItemClick(row(list, 6), 6 + list.getHeaderViewsCount(), 0);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // The email row's value lands on the clipboard.
        assertEquals("service@lending-service.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the second group joins with the second key
        list.performItemClick(row(list, 4), 4 + list.getHeaderViewsCount(), 0);
        // The join intent's data is a QQ open-SDK URI with the group key URL-encoded at its end.
        String join = nextStarted(service).getData().toString();
        assertTrue(join, join.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && join.endsWith("k%3Dgroupkey-two"));

        // 呼叫 dials the hotline
        service.findViewById(R.id.callBtn).performClick();
        // The call button asks first, and leftBtn is the confirming button of that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        Intent dial = nextStarted(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI holds the hotline's digits without its dashes.
        assertEquals("tel:4000000000", dial.getData().toString());

        service.findViewById(R.id.adviceLayout).performClick();
        assertEquals(AdviceActivity.class.getName(), nextStarted(service).getComponent().getClassName());
    }

    @Test
    public void feedbackChecksBlankThenClosesWithTheServersMessage() {
        loggedIn();
        final AdviceActivity advice = start(AdviceActivity.class, new Intent());
        EditText content = (EditText) advice.findViewById(R.id.contentEdit);
        // Text made only of blanks counts as empty.
        content.setText("   ");
        advice.findViewById(R.id.sendBtn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());

        content.setText("希望增加更多产品");
        advice.findViewById(R.id.sendBtn).performClick();
        // The page closes itself once the server answers.
        idleUntil("the reply", () -> advice.isFinishing());
        assertEquals("提交成功, 感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // feedbacks() shows that the text reached the server.
        assertTrue(server.feedbacks().contains("希望增加更多产品"));
    }
}

/*
 * Runs the prize screens for the seeded user 13800000000. It checks the records list with its type
 * and status spinners, the detail of an undelivered prize whose delivery address can be edited and
 * saved, and the detail of a delivered prize, which can't be edited. Both tests reach the detail
 * by clicking the first list row and starting the intent that the click produced. The first test
 * changes the server's copy of the seeded address and puts it back in a finally block, so later
 * tests see the same data.
 */
package com.minedor.shark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.minedor.shark.AppTestBase;
import com.minedor.shark.R;
import com.minedor.shark.fragment.CardPackJobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prize records with their filters, and a prize's detail with its delivery address. */
public class PrizeJobTest extends AppTestBase {

    /**
     * Starts the detail and waits until the lottery name shows, which marks the prize's reply as
     * drawn.
     */
    private static PrizeDetailActivity detail(Intent intent) {
        final PrizeDetailActivity d = start(PrizeDetailActivity.class, intent);
        idleUntil("the prize", () -> texts(d).contains("幸运大抽奖"));
        return d;
    }

    /**
     * Fills the receiver's name, phone and address, then presses the one button that both opens
     * editing and saves.
     */
    private static void submit(PrizeDetailActivity d, String name, String phone, String address) {
        ((EditText) d.findViewById(R.id.nickNameEdit)).setText(name);
        ((EditText) d.findViewById(R.id.nickPhoneNumEdit)).setText(phone);
        ((EditText) d.findViewById(R.id.nickAddressEdit)).setText(address);
        d.findViewById(R.id.updateBtn).performClick();
    }

    @Test
    public void prizeRecordsToDetailAndAddressKept() {
        logIn("13800000000", "123456");
        // The prize-record row on the asset tab must lead to PrizeRecordsActivity, and that intent
        // then starts it.
        Intent next = CardPackJobTest.fromAssetTab(R.id.prizeRecordRow);
        assertEquals(PrizeRecordsActivity.class.getName(), next.getComponent().getClassName());
        final PrizeRecordsActivity records = start(PrizeRecordsActivity.class, next);
        idleUntil("the records", () -> records.records.size() > 0);
        // The seeded user has three records, among them the cup and the phone credit.
        assertEquals(3, records.records.size());
        String shown = texts(records);
        assertTrue(shown, shown.contains("保温杯") && shown.contains("未发放") && shown.contains("10元话费") && shown.contains("已发放"));
        android.widget.TextView label = (android.widget.TextView) ((Spinner) records.findViewById(R.id.typeSpinner)).getSelectedView();
        // The selected type's label must be tall enough, inside its padding, for one line of text,
        // so the label is not clipped.
        assertTrue("the chosen type shows", label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom() >= label.getLineHeight());

        // 实物: the cup alone; 已发放: none of that type; 未发放: the cup
        ((Spinner) records.findViewById(R.id.typeSpinner)).setSelection(4);
        idleUntil("the type filter", () -> records.records.size() == 1);
        assertEquals("保温杯", records.records.get(0).getPrize().getPrizeName());
        ((Spinner) records.findViewById(R.id.flagSpinner)).setSelection(2);
        // When a filter matches nothing, the empty image shows in place of rows.
        idleUntil("no records", () -> records.emptyImage.getVisibility() == View.VISIBLE);
        ((Spinner) records.findViewById(R.id.flagSpinner)).setSelection(1);
        idleUntil("the cup again", () -> records.records.size() == 1);
        // The click position skips the list's header rows, so it lands on the first record.
        records.listView.performItemClick(null, records.listView.getHeaderViewsCount(), 0);
        next = nextStarted(records);
        PrizeDetailActivity d = detail(next);
        shown = texts(d);
        assertTrue(shown, shown.contains("保温杯") && shown.contains("实物") && shown.contains("北京市东城区示例路1号"));
        // A saved address starts read-only, and the button offers to edit it.
        assertEquals("修改信息", ((android.widget.Button) d.findViewById(R.id.updateBtn)).getText().toString());
        assertFalse(d.findViewById(R.id.nickAddressEdit).isEnabled());

        d.findViewById(R.id.updateBtn).performClick();
        assertTrue(d.findViewById(R.id.nickAddressEdit).isEnabled());
        // A lone space counts as no name; each empty field gets its own toast, and nothing is
        // saved.
        submit(d, " ", "13800000000", "上海市");
        assertEquals("请输入收货人的姓名", ShadowToast.getTextOfLatestToast());
        submit(d, "李四", "13800000000", "");
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        submit(d, "李四", "", "上海市");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // The save changes server data that other tests read, so the finally block restores it
        // even if an assertion fails.
        try {
            submit(d, "李四", "13811112222", "上海市黄浦区示例路2号");
            idleUntil("the save", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(d.findViewById(R.id.nickAddressEdit).isEnabled());
            // the server keeps it
            shown = texts(detail(next));
            assertTrue(shown, shown.contains("李四") && shown.contains("13811112222") && shown.contains("上海市黄浦区示例路2号"));
        } finally {
            // the seeded user's address as it was, for the other tests
            d.findViewById(R.id.updateBtn).performClick();
            submit(d, "张三", "13800000000", "北京市东城区示例路1号");
            // The restore is done when the old address shows and editing has ended.
            idleUntil("the address restored", () -> texts(d).contains("北京市东城区示例路1号") && !d.editing);
        }
    }

    @Test
    public void deliveredPrizeIsNotEditable() {
        logIn("13800000000", "123456");
        final PrizeRecordsActivity records = start(PrizeRecordsActivity.class, new Intent());
        ((Spinner) records.findViewById(R.id.typeSpinner)).setSelection(7);
        idleUntil("the phone credit", () -> records.records.size() == 1);
        records.listView.performItemClick(null, records.listView.getHeaderViewsCount(), 0);
        PrizeDetailActivity d = detail(nextStarted(records));
        assertTrue(texts(d).contains("10元话费"));
        // A delivered prize hides the receiver's fields and the edit button.
        assertEquals(View.GONE, d.senderLayout.getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.updateBtn).getVisibility());

        // 呼叫 dials the hotline
        d.findViewById(R.id.telephoneText).performClick();
        // The dialog's left button confirms the call and starts a tel: intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        assertEquals("tel:4000000000", nextStarted(d).getData().toString());
    }
}

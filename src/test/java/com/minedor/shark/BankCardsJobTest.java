/*
 * Covers the bank card screens: the card list in its plain and picker modes, adding a card, and
 * binding it. submit fills the add form and waits for the server; its answer either starts
 * YeePayBindCardActivity for a result or, when LlPayLauncher is used, ends in a dialog. Results
 * travel back up the chain by hand with receiveResult. lastForResult drains the shadow's queue of
 * started intents so that each read sees only the newest start, and dialogText reads whichever
 * dialog is showing, which is how replies reach the screen.
 */
package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kankan.wheel.WheelView;
import com.minedor.shark.entity.BankCard;
import com.minedor.shark.ui.AccountSettingActivity;
import com.minedor.shark.ui.AddBankCardActivity;
import com.minedor.shark.ui.MyBankCardsActivity;
import com.minedor.shark.ui.YeePayBindCardActivity;
import com.minedor.shark.utils.llpay.LlPayLauncher;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My bank cards (list, picker), adding a card (the bank wheel, the server's sign with YeePay or
 * LLPay) and the YeePay bind screen.
 */
public class BankCardsJobTest extends AppTestBase {

    @Test
    public void cardAddedWithYeePayShowsInMyBankCards() {
        String phone = loggedIn();
        AccountSettingActivity setting = start(AccountSettingActivity.class, new Intent());
        setting.findViewById(R.id.myBankCardRow).performClick();
        final MyBankCardsActivity cards = start(MyBankCardsActivity.class, nextStarted(setting));
        // A new user has no card, so the empty image shows once the list reply arrives.
        idleUntil("the empty image", () -> cards.findViewById(R.id.emptyImage).getVisibility() == View.VISIBLE);

        cards.findViewById(R.id.abRightBtn).performClick();
        // The add screen is started for a result, which the list receives at the end.
        Intent addIntent = lastForResult(cards);
        AddBankCardActivity add = start(AddBankCardActivity.class, addIntent);
        // The formatted-number line stays hidden while the number is empty.
        assertEquals(View.GONE, add.findViewById(R.id.bankCardFormatText).getVisibility());
        Intent bindIntent = submit(add, 1, "李四", "110101199001011234", "6228480000005678");
        // The number also shows grouped in fours, 6228480000005678 as 6228 4800 0000 5678, under
        // the bank picked at wheel index 1 and that bank's limit.
        assertTrue(texts(add).contains("农业银行\n银行卡号\n6228480000005678\n6228 4800 0000 5678\n单笔限额20000元"));

        final YeePayBindCardActivity bind = start(YeePayBindCardActivity.class, bindIntent);
        // The bind screen shows the holder's name and ID card masked.
        assertTrue(texts(bind).contains("商户名称: 示例商户\n持卡人\n*四\n证件类型\n身份证\n证件号码\n1101**********1234"));
        sendCode(bind, phone);
        ((EditText) bind.findViewById(R.id.codeEdit)).setText(server.lastCode(phone));
        bind.findViewById(R.id.nextBtn).performClick();
        // Success is reported in a dialog; its left button ends the bind screen with result 1.
        idleUntil("绑卡成功", () -> dialogText().contains("绑卡成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(bind).getResultCode());

        // Each result is handed to the screen below with its intent: the add screen passes result
        // 1 on, and the list then reloads.
        shadowOf(add).receiveResult(bindIntent, 1, shadowOf(bind).getResultIntent());
        assertEquals(1, shadowOf(add).getResultCode());
        shadowOf(cards).receiveResult(addIntent, 1, shadowOf(add).getResultIntent());
        // After the reload the list shows the new card with both limits.
        idleUntil("the new card", () -> texts(cards).contains("农业银行  尾号5678\n单笔限额20000元, 单日限额50000元"));
        assertEquals(View.GONE, cards.findViewById(R.id.emptyImage).getVisibility());

        // the name and ID card are known now: their rows are left out
        add = start(AddBankCardActivity.class, new Intent());
        assertEquals(View.GONE, add.findViewById(R.id.realNameRow).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.idcardRow).getVisibility());
    }

    @Test
    public void pickerTicksTheCurrentCardAndReturnsTheTappedOne() {
        // The seeded user already has a card ending 1234.
        logIn("13800000000", "123456");
        final MyBankCardsActivity plain = start(MyBankCardsActivity.class, new Intent());
        final ListView list = (ListView) plain.findViewById(R.id.listView);
        idleUntil("the cards", () -> texts(plain).contains("工商银行  尾号1234"));
        BankCard card = (BankCard) list.getItemAtPosition(list.getHeaderViewsCount());
        View row = list.getChildAt(list.getHeaderViewsCount());
        // Opened with no extras the list is plain: no tick, and a tap does not finish it.
        assertEquals(View.GONE, row.findViewById(R.id.selectedImage).getVisibility());
        ImageView logo = (ImageView) row.findViewById(R.id.logoImage);
        // The logo is drawn from the bank's mipmap.
        assertEquals(R.mipmap.icon_bank1, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue(texts(plain).contains(plain.getString(R.string.sinosig_assure)));
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        assertFalse(plain.isFinishing());

        // From 1 with the current card as JSON opens the list as a picker, with that card ticked.
        Intent intent = new Intent().putExtra("From", 1).putExtra("BankCard", JSON.toJSONString(card));
        final MyBankCardsActivity picker = start(MyBankCardsActivity.class, intent);
        final ListView pickerList = (ListView) picker.findViewById(R.id.listView);
        idleUntil("the cards", () -> texts(picker).contains("尾号1234"));
        row = pickerList.getChildAt(pickerList.getHeaderViewsCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.selectedImage).getVisibility());
        pickerList.performItemClick(row, pickerList.getHeaderViewsCount(), 0);
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        // The tapped card goes back as JSON in the BankCard extra, with result 1.
        BankCard picked = JSON.parseObject(shadowOf(picker).getResultIntent().getStringExtra("BankCard"), BankCard.class);
        assertEquals("6222020000001234", picked.getCardNumber());

        // a card added from the picker is handed straight back
        MyBankCardsActivity picker2 = start(MyBankCardsActivity.class, intent);
        picker2.findViewById(R.id.abRightBtn).performClick();
        // The add screen's answer is fed in by hand; the picker passes its BankCard string on
        // unchanged and finishes.
        Intent added = new Intent().putExtra("BankCard", "{\"id\":7}");
        shadowOf(picker2).receiveResult(lastForResult(picker2), 1, added);
        assertTrue(picker2.isFinishing());
        assertEquals("{\"id\":7}", shadowOf(picker2).getResultIntent().getStringExtra("BankCard"));
    }

    @Test
    public void cardSignedThroughLlPayAuthSign() {
        loggedIn();
        final AddBankCardActivity add = start(AddBankCardActivity.class, new Intent());
        // the billing stand-in answers as if the user left the SDK: nothing is signed
        submit(add, 6, "赵六", "110101198505052345", "6226660000009876");
        idleUntil("the SDK's answer", () -> dialogText().contains("用户中途取消支付"));
        assertFalse(add.isFinishing());

        // setNextResult gives the next launch a success answer that holds a signed agreement.
        LlPayLauncher.setNextResult("{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"oid_partner\":\"201500000001\","
                + "\"result_sign\":\"SUCCESS\",\"no_agree\":\"2016010100000001\"}");
        // The cancel dialog is dismissed so that dialogText only sees a dialog shown after the
        // second tap.
        ShadowDialog.getLatestDialog().dismiss();
        add.findViewById(R.id.commitBtn).performClick();
        idleUntil("绑卡成功", () -> dialogText().contains("绑卡成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        assertEquals(1, shadowOf(add).getResultCode());
        // The returned card carries the bank chosen on the wheel and the number typed.
        BankCard card = JSON.parseObject(shadowOf(add).getResultIntent().getStringExtra("BankCard"), BankCard.class);
        assertEquals("光大银行", card.getBankName());
        assertEquals("6226660000009876", card.getCardNumber());
    }

    @Test
    public void blankFieldsAndServerErrorsAreReported() {
        String phone = loggedIn();
        final AddBankCardActivity add = start(AddBankCardActivity.class, new Intent());
        View commit = add.findViewById(R.id.commitBtn);
        commit.performClick();
        // A missing name, ID card and number are caught on the phone in that order, each toast
        // asserted right after the tap.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.realNameEdit)).setText("李四");
        commit.performClick();
        assertEquals("请输入身份证", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.idcardEdit)).setText("1101");
        commit.performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.bankNameRow).performClick();
        // The wheel is opened and closed without turning it; the later tap then gets as far as the
        // server.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();
        EditText number = (EditText) add.findViewById(R.id.bankCardEdit);
        number.setText("6228480000001111");
        // Emptying the number hides the formatted line again.
        number.setText("");
        assertEquals(View.GONE, add.findViewById(R.id.bankCardFormatText).getVisibility());
        number.setText("6228480000001111");
        commit.performClick();
        idleUntil("the server's check", () -> "请输入正确的身份证号码".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) add.findViewById(R.id.idcardEdit)).setText("110101199001011234");
        // A negative index and null fields leave the wheel and the form as set above, now with a
        // full ID card, and submit again.
        final YeePayBindCardActivity bind = start(YeePayBindCardActivity.class, submit(add, -1, null, null, null));
        // With no phone or code typed, both buttons are stopped on the phone.
        bind.findViewById(R.id.sendCodeBtn).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.nextBtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        sendCode(bind, phone);
        ((EditText) bind.findViewById(R.id.codeEdit)).setText("000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        bind.findViewById(R.id.nextBtn).performClick();
        idleUntil("the wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // the countdown ends: the button can send again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取", ((TextView) bind.findViewById(R.id.sendCodeBtn)).getText().toString());
        assertTrue(bind.findViewById(R.id.phoneNumEdit).isEnabled());
    }

    /**
     * Picks the bank at index on the wheel (a negative index: none), fills the given fields and
     * submits; returns the YeePay bind screen's intent when the server signs with YeePay.
     */
    private static Intent submit(final AddBankCardActivity add, int bank, String name, String idCard, String number) {
        // A negative bank index skips the wheel entirely.
        if (bank >= 0) {
            add.findViewById(R.id.bankNameRow).performClick();
            final Dialog picker = ShadowDialog.getLatestDialog();
            // The wheel fills from a server reply, so it is turned only once it shows text.
            idleUntil("the banks", () -> texts(picker.findViewById(R.id.wheelView)).length() > 0);
            // the wheel turned to the bank, then 完成
            ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(bank, true);
            picker.findViewById(R.id.closeBtn).performClick();
            // The dialog closes on the looper, so the wait keeps the next steps from acting while
            // the wheel is still open.
            idleUntil("the wheel to close", () -> !picker.isShowing());
        }
        if (name != null) {
            ((EditText) add.findViewById(R.id.realNameEdit)).setText(name);
            ((EditText) add.findViewById(R.id.idcardEdit)).setText(idCard);
            ((EditText) add.findViewById(R.id.bankCardEdit)).setText(number);
        }
        // Draining earlier starts first makes the check below see only what this commit starts.
        lastForResult(add);
        add.findViewById(R.id.commitBtn).performClick();
        // Either the bind screen is started for a result, or a dialog containing 取消 shows, as with
        // the SDK's cancel answer.
        idleUntil("the server's sign", () -> shadowOf(add).peekNextStartedActivityForResult() != null
                || dialogText().contains("取消"));
        // Returns null when the server's answer started nothing.
        return lastForResult(add);
    }

    /**
     * The intent started last for a result; the older ones are dropped (the stack, shared by all
     * activities, also holds plain starts).
     */
    private static Intent lastForResult(Activity from) {
        // Each call takes the next entry, so the first one is kept and the loop throws the rest
        // away.
        IntentForResult last = shadowOf(from).getNextStartedActivityForResult();
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // older starts
        }
        return last == null ? null : last.intent;
    }

    private static void sendCode(final YeePayBindCardActivity bind, String phone) {
        ((EditText) bind.findViewById(R.id.phoneNumEdit)).setText(phone);
        bind.findViewById(R.id.sendCodeBtn).performClick();
        // The button reads 60秒 once the send is accepted and the countdown begins.
        idleUntil("the countdown", () -> "60秒".equals(((TextView) bind.findViewById(R.id.sendCodeBtn)).getText().toString()));
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when there is no dialog or it was dismissed, so a wait on dialog
        // text never matches a closed dialog.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }
}

/*
 * Drives the account screens end to end under Robolectric: each test builds an activity with
 * start, taps its views, and follows every hand-off by taking the started intent with nextStarted
 * and building the next screen from it. Requests go to the shared in-process server, whose users
 * and last SMS code per phone outlive each test, so new users come from newPhone and the seeded
 * 13800000000 account is left as found. Replies from the server are awaited with idleUntil or
 * toast, while checks made on the phone are asserted straight after the tap. Results between
 * screens are handed back by hand with receiveResult.
 */
package com.minedor.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;

import com.minedor.shark.core.UserStore;
import com.minedor.shark.ui.AccountSettingActivity;
import com.minedor.shark.ui.ForgotPwdActivity;
import com.minedor.shark.ui.LoginActivity;
import com.minedor.shark.ui.MainActivity;
import com.minedor.shark.ui.MyBankCardsActivity;
import com.minedor.shark.ui.PwdManagerActivity;
import com.minedor.shark.ui.Register1Activity;
import com.minedor.shark.ui.Register2Activity;
import com.minedor.shark.ui.UpdatePwdActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, log in, forgotten and changed password, account settings and log out, each from its
 * entry in the app against the stand-in server; then the checks of each screen.
 */
public class AccountJobTest extends AppTestBase {

    /** The phone's SMS inbox: one unread message, as the code field queries it. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the body
         * before registering the provider.
         */
        static String body;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query answers one fixed row whatever the uri, selection or order; the four
            // values fill the requested columns in order, so MatrixCursor.addRow throws if the
            // query asks for any other number of columns.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] {1, "106900000000", 0, body});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: the code field only reads the inbox.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void registerFromTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.registerBtn).performClick();
        // The intent is kept so that the final result can later be routed back to the login
        // screen.
        Intent toRegister = nextStarted(login);
        final Register1Activity step1 = start(Register1Activity.class, toRegister);
        String phone = newPhone();
        type(step1, R.id.phoneNumEdit, phone);
        // The field shows the number grouped 3-4-4; for example 13900050001 is shown as 139 0005
        // 0001.
        assertTrue(texts(step1).contains(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7)));
        step1.findViewById(R.id.nextBtn).performClick();
        // Step 2 starts only after the server replies, so the test polls for the start instead of
        // reading it at once.
        idleUntil("step 2", () -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent toStep2 = nextStarted(step1);

        // the code is sent as the screen opens; resending waits for the server's countdown
        final Register2Activity step2 = start(Register2Activity.class, toStep2);
        final Button resend = (Button) step2.findViewById(R.id.sendCodeBtn);
        // The button reads 重发(60) once the send is accepted and the countdown begins.
        idleUntil("the code", () -> "重发(60)".equals(resend.getText().toString()));
        assertTrue(texts(step2).contains("发送验证码短信(免费)到号码\n" + phone));
        // Moving the looper clock 61 seconds runs out the whole 60-second countdown, after which
        // the button takes taps again under its resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重发验证码", resend.getText().toString());
        assertTrue(resend.isClickable());
        resend.performClick();
        // A resend restarts the countdown, and the button stops taking taps until it ends.
        idleUntil("the second code", () -> "重发(60)".equals(resend.getText().toString()));
        assertFalse(resend.isClickable());

        // the code is filled in from the SMS; without an SMS inbox nothing happens
        EditText codeEdit = (EditText) step2.findViewById(R.id.codeEdit);
        Uri sms = Uri.parse("content://sms/inbox");
        // No provider is registered under sms yet, so this change finds nothing to read and the
        // field stays empty.
        step2.getContentResolver().notifyChange(sms, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", codeEdit.getText().toString());
        // The body carries the code the server last sent to this phone inside other text; the
        // screen has to pick the code out.
        SmsInbox.body = "【样例金服】您的注册验证码为 " + server.lastCode(phone) + " ,请勿泄露。";
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        step2.getContentResolver().notifyChange(sms, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.lastCode(phone), codeEdit.getText().toString());

        type(step2, R.id.pwdEdit, "abc123");
        step2.findViewById(R.id.sureBtn).performClick();
        // The poll checks the dialog's text as well, since an older dialog could still be the
        // latest one.
        idleUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("注册成功"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("新手红包已发放至账户"));
        // Registration also stores the user in the app, under the new number.
        assertEquals(phone, new UserStore(step2).getUser().getMobile());
        dialog.findViewById(R.id.leftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step2.isFinishing());
        // The dialog's left button finishes step 2 with result 1.
        assertEquals(1, shadowOf(step2).getResultCode());

        // result 1 goes back through step 1 and the login screen
        shadowOf(step1).receiveResult(toStep2, 1, null);
        // Step 1 passes result 1 on as its own result.
        assertEquals(1, shadowOf(step1).getResultCode());
        shadowOf(login).receiveResult(toRegister, 1, null);
        // On result 1 the login screen finishes too, with the same code.
        assertTrue(login.isFinishing());
        assertEquals(1, shadowOf(login).getResultCode());
    }

    @Test
    public void logInThroughTheUserCenterGate() {
        String phone = newPhone();
        // The user exists only on the server; noUserStored left nothing in the app, so the gated
        // row leads to login.
        server.addUser(phone, "abc123");
        MainActivity main = userCenter();
        main.findViewById(R.id.accountSettingRow).performClick();
        Intent toLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        final LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.userNameEdit, phone);
        type(login, R.id.pwdEdit, "abc123");
        login.findViewById(R.id.loginBtn).performClick();
        // The login screen finishes only after the server's reply, so the test waits for it.
        idleUntil("login", () -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(phone, new UserStore(login).getUser().getMobile());
        assertTrue(server.secure("/checklogin.json"));

        shadowOf(main).receiveResult(toLogin, 1, null);
        // On result 1 the user centre goes on to the screen the row was tapped for.
        assertEquals(AccountSettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void forgottenPassword() {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.forgotPwdBtn).performClick();
        final ForgotPwdActivity forgot = start(ForgotPwdActivity.class, nextStarted(login));
        type(forgot, R.id.phoneNumEdit, phone);
        forgot.findViewById(R.id.nextBtn).performClick();
        idleUntil("the reset screen", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        Intent toUpdate = nextStarted(forgot);

        final UpdatePwdActivity update = start(UpdatePwdActivity.class, toUpdate);
        // The reset screen sends the code as it opens, so the test only waits for the server to
        // record it.
        idleUntil("the code", () -> server.lastCode(phone) != null);
        assertTrue(texts(update).contains("忘记密码"));
        // A new user has no verified identity, so the ID card row stays hidden.
        assertEquals(View.GONE, update.findViewById(R.id.idcardRow).getVisibility());
        type(update, R.id.codeEdit, server.lastCode(phone));
        type(update, R.id.newPwdEdit, "newpw456");
        update.findViewById(R.id.sureBtn).performClick();
        idleUntil("the reset", () -> update.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The reset screen's result code is handed to the forgot screen, which then finishes.
        shadowOf(forgot).receiveResult(toUpdate, shadowOf(update).getResultCode(), null);
        assertTrue(forgot.isFinishing());

        // Logging in with the new password shows the server stored it.
        logIn(phone, "newpw456");
    }

    @Test
    public void changePasswordFromThePasswordManager() {
        String phone = loggedIn();
        AccountSettingActivity settings = start(AccountSettingActivity.class, new Intent());
        // For a new user the account row pairs the number with the unverified mark.
        assertTrue(texts(settings).contains(phone + "\n未实名认证"));
        settings.findViewById(R.id.pwdManagerRow).performClick();
        PwdManagerActivity manager = start(PwdManagerActivity.class, nextStarted(settings));
        manager.findViewById(R.id.pwdManagerLayout).performClick();

        // the code is sent only on tap
        final UpdatePwdActivity update = start(UpdatePwdActivity.class, nextStarted(manager));
        assertTrue(texts(update).contains("密码管理"));
        assertEquals(View.GONE, update.findViewById(R.id.idcardRow).getVisibility());
        // A second of looper time passes with no code on the server, which shows that opening this
        // screen sends nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(server.lastCode(phone));
        update.findViewById(R.id.sendCodeBtn).performClick();
        idleUntil("the code", () -> server.lastCode(phone) != null);
        type(update, R.id.codeEdit, server.lastCode(phone));
        type(update, R.id.newPwdEdit, "newpw456");
        update.findViewById(R.id.sureBtn).performClick();
        idleUntil("the change", () -> update.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Clearing the stored user first makes logIn's check of the stored user prove the new
        // login rather than the old one.
        new UserStore(settings).clearUser();
        logIn(phone, "newpw456");
    }

    @Test
    public void accountSettingsOfAVerifiedUserAndLogOut() {
        // The seeded account is verified and already has a bank card; its details come from the
        // server.
        logIn("13800000000", "123456");
        AccountSettingActivity settings = start(AccountSettingActivity.class, new Intent());
        String shown = texts(settings);
        // The name shows only its last character, and the ID card only its first and last four
        // digits.
        assertTrue(shown, shown.contains("13800000000\n") && shown.contains("*三\n") && shown.contains("男\n")
                && shown.contains("1101**********1234\n"));
        assertFalse(shown.contains("未实名认证"));
        settings.findViewById(R.id.myBankCardRow).performClick();
        assertEquals(MyBankCardsActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        // a verified user changes the password with the ID card
        settings.findViewById(R.id.pwdManagerRow).performClick();
        PwdManagerActivity manager = start(PwdManagerActivity.class, nextStarted(settings));
        manager.findViewById(R.id.pwdManagerLayout).performClick();
        UpdatePwdActivity update = start(UpdatePwdActivity.class, nextStarted(manager));
        assertEquals(View.VISIBLE, update.findViewById(R.id.idcardRow).getVisibility());
        // The missing ID card is caught on the phone: the toast is asserted right after the tap,
        // with no wait.
        type(update, R.id.codeEdit, "1234");
        type(update, R.id.newPwdEdit, "newpw456");
        update.findViewById(R.id.sureBtn).performClick();
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());

        // Log out finishes the settings screen and clears the stored user.
        settings.findViewById(R.id.exitAppBtn).performClick();
        assertTrue(settings.isFinishing());
        assertNull(new UserStore(settings).getUser());
        MainActivity main = userCenter();
        // With no user stored, the user centre offers the login prompt.
        assertTrue(texts(main).contains("立即登录"));
    }

    @Test
    public void registerChecks() {
        Register1Activity step1 = start(Register1Activity.class, new Intent());
        Button next = (Button) step1.findViewById(R.id.nextBtn);
        // An empty number is rejected on the phone, before any request.
        next.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits keep the next button from taking taps, while the delete icon shows as soon as
        // there is any text.
        type(step1, R.id.phoneNumEdit, "1380000000");
        assertFalse(next.isClickable());
        assertEquals(View.VISIBLE, step1.findViewById(R.id.deleteImage).getVisibility());
        // The eleventh digit makes the button clickable.
        type(step1, R.id.phoneNumEdit, "13800000000");
        assertTrue(next.isClickable());
        next.performClick();
        // The already-registered answer comes from the server, so toast waits for it; no screen is
        // started.
        toast("该手机号已注册");
        assertNull(shadowOf(step1).peekNextStartedActivity());
        // Delete empties the field, which hides both the icon and the formatted-number line.
        step1.findViewById(R.id.deleteImage).performClick();
        assertEquals(View.INVISIBLE, step1.findViewById(R.id.deleteImage).getVisibility());
        assertEquals(View.GONE, step1.findViewById(R.id.phoneNumFormatText).getVisibility());

        String phone = newPhone();
        // Step 2 is built directly with the phone in the PhoneNum extra, skipping step 1.
        Intent intent = new Intent().putExtra("PhoneNum", phone);
        Register2Activity step2 = start(Register2Activity.class, intent);
        idleUntil("the code", () -> server.lastCode(phone) != null);
        View sure = step2.findViewById(R.id.sureBtn);
        // Step 2 checks on the phone, in order and each with a toast straight after the tap: the
        // code, the password, its 6 to 16 length, the agreement, and the inviter number's length.
        sure.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The code typed surely differs from the sent one: 1111 if the sent code is 0000,
        // otherwise 0000.
        type(step2, R.id.codeEdit, "0000".equals(server.lastCode(phone)) ? "1111" : "0000");
        sure.performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        // Five characters is one short of the minimum.
        type(step2, R.id.pwdEdit, "abc12");
        sure.performClick();
        assertEquals("请输入6-16位长度的密码", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.pwdEdit, "abc123");
        ((CheckBox) step2.findViewById(R.id.checkbox)).setChecked(false);
        sure.performClick();
        assertEquals("请阅读并同意《网络服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) step2.findViewById(R.id.checkbox)).setChecked(true);
        // The inviter number may be left empty, but when given it needs 11 digits; emptying it
        // lets the request through.
        type(step2, R.id.inviterMobileEdit, "1380000000");
        sure.performClick();
        assertEquals("请输入理财顾问的11位手机号码", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.inviterMobileEdit, "");
        sure.performClick();
        // Only the server finds the code wrong, and no user is stored.
        toast("验证码错误");
        assertNull(new UserStore(step2).getUser());
        step2.findViewById(R.id.protocolText).performClick();
        // The protocol link opens a page with its title in the KEY_Title extra.
        assertEquals("网络服务协议", nextStarted(step2).getStringExtra("KEY_Title"));
    }

    @Test
    public void loginChecks() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View loginBtn = login.findViewById(R.id.loginBtn);
        // An empty number gets the same message as a ten-digit one.
        loginBtn.performClick();
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userNameEdit, "1380000000");
        loginBtn.performClick();
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userNameEdit, "13800000000");
        loginBtn.performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        // 654321 is not the seeded password, so the server refuses and the screen stays open.
        type(login, R.id.pwdEdit, "654321");
        loginBtn.performClick();
        toast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertNull(new UserStore(login).getUser());
    }

    @Test
    public void passwordResetChecks() {
        ForgotPwdActivity forgot = start(ForgotPwdActivity.class, new Intent());
        forgot.findViewById(R.id.nextBtn).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A fresh number is unknown to the server, which refuses it; the screen does not move on.
        type(forgot, R.id.phoneNumEdit, newPhone());
        forgot.findViewById(R.id.nextBtn).performClick();
        toast("该手机号未注册");
        assertNull(shadowOf(forgot).peekNextStartedActivity());

        // the verified user's reset asks for the ID card
        final String phone = "13800000000";
        type(forgot, R.id.phoneNumEdit, phone);
        forgot.findViewById(R.id.nextBtn).performClick();
        idleUntil("the reset screen", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        UpdatePwdActivity update = start(UpdatePwdActivity.class, nextStarted(forgot));
        idleUntil("the code", () -> server.lastCode(phone) != null);
        // The seeded user is verified, so the reset asks for the ID card.
        assertEquals(View.VISIBLE, update.findViewById(R.id.idcardRow).getVisibility());
        View sure = update.findViewById(R.id.sureBtn);
        // Blank or short fields are caught on the phone in order: code, new password, its length,
        // then the ID card.
        sure.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.codeEdit, server.lastCode(phone));
        sure.performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.newPwdEdit, "abc12");
        sure.performClick();
        assertEquals("请输入6-16位长度的密码", ShadowToast.getTextOfLatestToast());
        type(update, R.id.newPwdEdit, "newpw456");
        sure.performClick();
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        // An ID card number that differs from the seeded one is refused by the server, and the
        // screen stays open.
        type(update, R.id.idcardEdit, "110101199001019999");
        sure.performClick();
        toast("身份证号码不正确");
        assertFalse(update.isFinishing());
        // the seeded user keeps the password it had
        type(update, R.id.idcardEdit, "110101199001011234");
        // The server is one static instance shared by every test class in the JVM, so other tests
        // can still log in to this account with 123456.
        type(update, R.id.newPwdEdit, "123456");
        sure.performClick();
        toast("密码修改成功");
        assertTrue(update.isFinishing());
    }

    /** The main screen on its user centre tab. */
    private static MainActivity userCenter() {
        // Tab 3 is the user centre; idling lets the tab switch and its content settle before the
        // caller reads views.
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits for the server's answer shown as a toast. */
    private static void toast(final String message) {
        // Toasts that answer a request arrive on the looper later, so this polls instead of
        // asserting at once.
        idleUntil(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setText runs the field's TextWatchers at once, so formatting and button states can be
     * asserted right after.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}

package com.minedor.shark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minedor.shark.AppTestBase;
import com.minedor.shark.R;
import com.minedor.shark.core.UserStore;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the asset job tests: log in as a given user, set up holdings on the stand-in server
 * through its API (a card, orders paid by the test's own call server.pay), tap list rows, read
 * dialogs.
 */
public abstract class AssetJobTestBase extends AppTestBase {

    protected static String userKey() {
        return new UserStore(RuntimeEnvironment.getApplication()).getUserKey();
    }

    /** One API call to the stand-in server (through the proxy, as the app calls it); status 0 expected. */
    protected static JSONObject api(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.lending-service.example" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                JSONObject reply = JSON.parseObject(s.useDelimiter("\\A").next());
                assertEquals(path + ": " + reply.getString("errorMsg"), 0, reply.getIntValue("status"));
                return reply;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** A paid order of the user of key (more: further params, e.g. a coupon): a card, the order, then the gateway pays. */
    protected static String paidOrder(String key, String serial, long amount, String... more) {
        api("/center/banksign.json", "userKey", key, "realName", "李四", "idCard", "110101199505051111", "cardNumber", "6222020000005555");
        List<String> params = new ArrayList<>(Arrays.asList("userKey", key, "serial", serial, "amount", String.valueOf(amount),
                "cardNumber", "6222020000005555"));
        params.addAll(Arrays.asList(more));
        String number = api("/payment/v3/mobile/creation.json", params.toArray(new String[0])).getJSONObject("order").getString("orderNumber");
        assertTrue(server.pay(number));
        return number;
    }

    /** Registers a phone through the API (with its SMS code), invited by inviter; returns the reply's user. */
    protected static JSONObject register(String phone, String inviter) {
        api("/register/identifyingcode.json", "mobile", phone);
        return api("/register/completion.json", "mobile", phone, "password", "abc123", "code", server.lastCode(phone),
                "inviterMobile", inviter).getJSONObject("user");
    }

    /** Taps the data row of index (after the list's headers); returns the Intent it started. */
    protected static Intent tapRow(Activity a, ListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return nextStarted(a);
    }

    /** The text of the dialog showing last. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }
}

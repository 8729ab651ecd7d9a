package com.minedor.shark.utils.llpay;

import android.app.Activity;
import android.os.Handler;

/**
 * Billing stand-in for the LianLian pay SDK entry, which no registry serves. The SDK's payment
 * screen is not rebuilt: every payment answers unpaid, the user having left it without paying,
 * and posts that SDK result (JSON with ret_code and ret_msg) to the caller's handler as
 * Message{what, obj=String}. Only a test's own call to {@link #setNextResult(String)} makes the
 * next payment answer otherwise. Nothing is signed here; the app checks results as before.
 */
public class LlPayLauncher {

    /** The SDK's answer when the user leaves the payment without paying. */
    static final String UNPAID_RESULT = "{\"ret_code\":\"LE0001\",\"ret_msg\":\"用户中途取消支付\"}";

    private static String nextResult;

    /** For tests: the result string the next payment posts instead of the unpaid answer. */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    private static synchronized String takeResult() {
        String result = nextResult == null ? UNPAID_RESULT : nextResult;
        nextResult = null;
        return result;
    }

    /** Pays an order (JSON); the result goes to handler as message what. */
    public void pay(String orderJson, Handler handler, int what, Activity activity, boolean testServer) {
        handler.obtainMessage(what, takeResult()).sendToTarget();
    }

    /** Pays an order (JSON), as pay() does; the result goes to handler as message what. */
    public void startPay(String orderJson, Handler handler, int what, Activity activity, boolean authSign, boolean testServer) {
        handler.obtainMessage(what, takeResult()).sendToTarget();
    }
}

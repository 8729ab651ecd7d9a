/*
 * Receives the string result of JavaScript run in a WebView for CreditActivity and passes it
 * unchanged to handleResult.
 */
package com.minedor.shark.ui;

import android.webkit.ValueCallback;

/**
 * WebView中JavaScript返回值的回调类
 *
 */
class CreditJsCallback implements ValueCallback<String> {
    final CreditActivity activity;

    CreditJsCallback(CreditActivity activity) {
        this.activity = activity;
    }

    /**
     * JS执行返回值的回调接口

     */
    @Override
    public void onReceiveValue(String value) {
        handleResult(value);
    }

    /**
     * JS回调返回的字符串结果
     *
     * @param result 字符串结果
     */
    public void handleResult(String result) {
        return;
    }
}

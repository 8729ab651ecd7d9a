package com.minedor.shark.ui;

import android.webkit.ValueCallback;

/**
 * WebView中JavaScript返回值的回调类
 *
 */
class CreditJsCallback implements ValueCallback<Object> {
    final CreditActivity activity;

    CreditJsCallback(CreditActivity activity) {
        this.activity = activity;
    }

    /**
     * JS执行返回值的回调接口

     */
    @Override
    public void onReceiveValue(Object value) {
        // The cast assumes the JavaScript result arrives as a String; any other type throws
        // ClassCastException here.
        handleResult((String) value);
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

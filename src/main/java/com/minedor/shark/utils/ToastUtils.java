/*
 * Shows a message as a short-lived toast with the given context.
 */
package com.minedor.shark.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 短时间显示提示信息
     */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

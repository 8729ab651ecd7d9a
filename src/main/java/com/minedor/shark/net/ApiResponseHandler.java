/*
 * Base callback for API requests, with onSuccess left for subclasses. The other hooks do nothing
 * by default, except onFailure, which logs the body and shows it as a toast. The four-argument
 * constructor attaches a ToastDialog that showDialog and dismissDialog drive.
 */
package com.minedor.shark.net;

import android.content.Context;

import com.minedor.shark.utils.Logger;
import com.minedor.shark.utils.ToastUtils;
import com.minedor.shark.widget.dialog2.ToastDialog;

import org.apache.http.Header;

public abstract class ApiResponseHandler {
    private static final String TAG = "接口";

    private Context context;

    private ToastDialog dialog;

    public ApiResponseHandler(Context context, String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        this.context = context;

        dialog = new ToastDialog(this.context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCancelListenerEnabled(cancelListenerEnabled);
    }

    /**
     * No dialog is created here, so showDialog and dismissDialog do nothing unless a subclass
     * overrides them.
     */
    public ApiResponseHandler(Context context) {
        this.context = context;
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void onStart() {

    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseBody);

    public void onFailure(String responseBody) {
        Logger.error(TAG, responseBody);
        // The raw response body is shown to the user as the toast text.
        ToastUtils.show(context, responseBody);
    }

    public void onProgress(int progress) {
    }

    public void onCancel() {
    }

    public void onRetry(int retryNo) {
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

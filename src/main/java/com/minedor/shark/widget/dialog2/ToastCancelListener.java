package com.minedor.shark.widget.dialog2;

import android.content.DialogInterface;

import com.minedor.shark.utils.HttpRequester;

/**
 * On cancel, cancels the dialog context's requests through a new HttpRequester.
 */
class ToastCancelListener implements DialogInterface.OnCancelListener {

    final ToastDialog dialog;

    ToastCancelListener(ToastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        HttpRequester httpRequester = new HttpRequester(dialog.context);
        httpRequester.cancelRequests(false);
    }
}

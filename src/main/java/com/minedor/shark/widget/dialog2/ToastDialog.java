/*
 * Cancelable dialog that shows one message in the dialog_wtoast layout. A touch outside does not
 * dismiss it, but a cancel does, and setCancelListenerEnabled decides whether that cancel also
 * runs ToastCancelListener.
 */
package com.minedor.shark.widget.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.minedor.shark.R;

public class ToastDialog extends Dialog {

    private TextView contentView;
    /**
     * The listener holds this dialog and reads its context only when a cancel happens, after the
     * constructor has set that field.
     */
    DialogInterface.OnCancelListener cancelListener = new ToastCancelListener(this);
    Context context;

    public ToastDialog(Context context) {
        super(context, R.style.dialog_trans);

        setContentView(R.layout.dialog_wtoast);

        this.context = context;

        initView();
    }

    private void initView() {

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        contentView = (TextView) findViewById(R.id.contentText);
    }

    public void setMessage(String msg) {
        contentView.setText(msg);
    }

    public void setCancelListenerEnabled(Boolean enabled) {
        setOnCancelListener(enabled ? cancelListener : null);
    }
}

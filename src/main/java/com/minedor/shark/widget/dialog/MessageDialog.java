/*
 * Scaling dialog with an optional title, message text and one or two buttons, built from
 * R.layout.dialog_a. Callers set the parts they need before show(). setLeftButton and setButtons
 * each set the right button and its divider, so the one called last decides the layout.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.widget.anim.ScaleDialog;

public class MessageDialog extends ScaleDialog {

    /**
     * Changed only through setCanceledOnTouchOutside, which stores the flag here instead of
     * passing it to the base Dialog.
     */
    Boolean cancelOnTouchOutside = true;

    private RelativeLayout containerLayout;
    private LinearLayout dialogLayout;
    private TextView titleText;
    private TextView contentText;
    private View line1;
    private Button leftBtn;
    private Button rightBtn;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_a);
        initViews();
    }

    private void initViews() {
        containerLayout = (RelativeLayout) findViewById(R.id.containerLayout);
        containerLayout.setOnClickListener(new CancelIfCancelableListener(this));
        dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
        // Registering even a null listener makes the body clickable, so taps inside it are
        // consumed and do not reach the container listener set just above.
        dialogLayout.setOnClickListener(null);
        titleText = (TextView) findViewById(R.id.titleText);
        contentText = (TextView) findViewById(R.id.contentText);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        line1 = findViewById(R.id.line1);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setVisibility(View.VISIBLE);
        // title must not be null, because toString() is called on it.
        titleText.setText(title.toString());
    }

    public void setContent(String content) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(content);
    }

    public void setLeftButton(String btnText, View.OnClickListener clickListener) {
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(btnText);
        leftBtn.setOnClickListener(clickListener);

        // Single-button mode: the right button and the divider line between the buttons are
        // hidden.
        rightBtn.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
    }

    public void setButtons(String btnText1, View.OnClickListener clickListener1, String btnText2,
            View.OnClickListener clickListener2) {
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setText(btnText1);
        leftBtn.setOnClickListener(clickListener1);

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(btnText2);
        rightBtn.setOnClickListener(clickListener2);

        line1.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // The scale animation starts on the inner layout only after the window has been shown.
        playScaleAnimation(dialogLayout);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }
}

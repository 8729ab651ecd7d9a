/*
 * Scaled popup that shows the user's name and a QR code fetched from UserApi.getAccount.
 * QrCodeCallback fills the package-private loading bar and image fields. Tapping the outer
 * container or the close button dismisses it, and show plays the scale animation on the inner
 * layout.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.UserApi;
import com.minedor.shark.widget.anim.ScaleDialog;

public class QrCodeDialog extends ScaleDialog implements View.OnClickListener{

    private LinearLayout containerLayout;
    private LinearLayout dialogLayout;
	private TextView userNameText;
	private ImageButton closeBtn;
    private ImageView portraitImage;

	/**
	 * Package-private so QrCodeCallback can switch them between loading and loaded states.
	 */
	ProgressBar qrCodeLoadingBar;
	ImageView qrCodeImage;

	private String userName;

	public QrCodeDialog(Context context, String userName) {
		super(context);
		setContentView(R.layout.dialog_qrcode);

		this.userName = userName;
		initViews();
		// The request starts in the constructor, so it runs even if the dialog is never shown.
		// initViews must come first because the callback uses the views it finds.
		loadQrCode();
	}

	private void initViews() {
        containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
        containerLayout.setOnClickListener(this);

		dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
        // Setting a listener, even null, makes the panel clickable, so taps inside it are consumed
        // here and never reach containerLayout's dismiss handler.
        dialogLayout.setOnClickListener(null);

		closeBtn = (ImageButton) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);

		qrCodeLoadingBar = (ProgressBar) findViewById(R.id.qrCodeLoadingBar);
		portraitImage = (ImageView) findViewById(R.id.portraitImage);
		qrCodeImage = (ImageView) findViewById(R.id.qrCodeImage);

		userNameText = (TextView) findViewById(R.id.userNameText);
		userNameText.setText(userName);
	}
	
	@Override
	public void show() {
		super.show();
        // Animates the inner panel only after super.show has put the dialog on screen.
        playScaleAnimation(dialogLayout);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.containerLayout:
                dismiss();
                break;
            case R.id.closeBtn:
                dismiss();
                break;
        }
    }

    private void loadQrCode() {
		UserApi.getAccount(getContext(), new QrCodeCallback(this, getContext()));
	}
}

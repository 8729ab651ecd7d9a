/*
 * Scaled share popup with four buttons, each mapped to a SHARE_MEDIA target and passed to
 * ShareHelper.shareTo along with the listener given to setShareListener. Content is handed to the
 * same ShareHelper through shareContent. Outside taps go to ContainerClickListener, which obeys
 * the cancelOnTouchOutside flag kept here rather than the platform's own setting.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minedor.shark.R;
import com.minedor.shark.entity.ShareObj;
import com.minedor.shark.utils.ShareHelper;
import com.minedor.shark.widget.anim.ScaleDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends ScaleDialog implements View.OnClickListener{
	
	private Button smsButton; 
	private Button wxButton;
	private Button wxCircleButton;
	private Button weiboButton;

	private LinearLayout dialogLayout;
    private RelativeLayout containerLayout;
	
	private ShareHelper shareUtil = null;

    private ShareHelper.ShareListener shareListener;

    /**
     * Read by ContainerClickListener. It defaults to true, so outside taps close the dialog until
     * setCanceledOnTouchOutside(false) is called.
     */
    Boolean cancelOnTouchOutside = true;
	
	public ShareDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_umeng_share);

		shareUtil = new ShareHelper(context);
		initViews();
	}

	private void initViews() {
        containerLayout = (RelativeLayout) findViewById(R.id.containerLayout);
        containerLayout.setOnClickListener(new ContainerClickListener(this));

        dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
        // A null listener still makes the panel clickable, so taps on it are consumed and do not
        // reach the container's dismiss handler.
        dialogLayout.setOnClickListener(null);

		wxButton = (Button) findViewById(R.id.wxBtn);
		wxButton.setOnClickListener(this);

		wxCircleButton = (Button) findViewById(R.id.wxCircleBtn);
		wxCircleButton.setOnClickListener(this);
		
		weiboButton = (Button) findViewById(R.id.sinWbBtn);
		weiboButton.setOnClickListener(this);

		smsButton = (Button) findViewById(R.id.smsBtn);
		smsButton.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
        playScaleAnimation(dialogLayout);
	}

    /**
     * Does not call super, so only this flag changes; the dismissing itself happens in
     * ContainerClickListener.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wxBtn:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.smsBtn:
			share(SHARE_MEDIA.SMS);
			break;
		case R.id.sinWbBtn:
			share(SHARE_MEDIA.SINA);
			break;

		case R.id.wxCircleBtn:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		}
	}

	private void share(SHARE_MEDIA target) {
		// shareListener is passed as it is, which is null if setShareListener was never called.
		shareUtil.shareTo(target, shareListener);
	}

    public void shareContent(ShareObj mShare) {
        this.shareUtil.share(mShare);
    }

    public void setShareListener(ShareHelper.ShareListener listener) {
        this.shareListener = listener;
    }
}

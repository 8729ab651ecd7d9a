/*
 * Reports the result of sharing from ProductFinishActivity through ShareHelper. A toast tells the
 * user whether sharing worked, and either result then leaves the finish screen.
 */
package com.minedor.shark.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.minedor.shark.utils.ShareHelper;
import com.minedor.shark.widget.dialog.ShareDialog;

/**
 * Success and error both dismiss the share dialog and finish the activity. onStart does nothing.
 */
class ShareResultListener implements ShareHelper.ShareListener
{

    final ProductFinishActivity activity;
    final ShareDialog dialog;
    ShareResultListener(ProductFinishActivity activity,final ShareDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(SHARE_MEDIA platform, int code, SocializeEntity entity)
    {
        // The steps run in the order dismiss, toast, finish, so the toast is raised through the
        // activity just before it finishes.
        this.dialog.dismiss();
        this.activity.showToast("分享成功");
        this.activity.finish();
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onFailure(SHARE_MEDIA platform, int code, SocializeEntity entity)
    {
        this.dialog.dismiss();
        this.activity.showToast("分享失败");
        this.activity.finish();
    }
}

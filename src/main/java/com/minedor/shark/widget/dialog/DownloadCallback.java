/*
 * Drives the download UI of an UpdateAppDialog through the dialog's package-private fields. On
 * start it shows the loading dialog and disables the update button, and it reports progress in MB.
 * On finish it restores both and resets the progress counter. On success it waits two seconds on
 * the dialog's handler, then InstallRunnable hands the file to installApk.
 */
package com.minedor.shark.widget.dialog;

import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.Logger;
import com.minedor.shark.utils.ToastUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class DownloadCallback extends FileAsyncHttpResponseHandler {
    final UpdateAppDialog dialog;

    DownloadCallback(UpdateAppDialog dialog, File file) {
        super(file);
        this.dialog = dialog;
    }

    //下载开始
    @Override
    public void onStart() {
        super.onStart();
        dialog.loadingDialog.setMessage("正在准备下载");
        dialog.loadingDialog.show();

        dialog.updateBtn.setClickable(false);
    }

    //下载进度,约每0.1MB刷新一次
    @Override
    public void onProgress(long current, long total) {
        super.onProgress(current, total);
        // Limits progress updates to about one per 104857 bytes (0.1 MB). A lastProgressBytes of 0
        // means nothing has been shown yet, so the first call always updates; after 200000, a call
        // at 250000 is skipped and one at 310000 is shown.
        if (dialog.lastProgressBytes != 0 && current - dialog.lastProgressBytes < 104857L) {
            return;
        }
        dialog.lastProgressBytes = current;
        String currentSize = NumberFormatUtil.format((float) current / 1024 / 1024, "0.00", null);
        String totalSize = NumberFormatUtil.format((float) total / 1024 / 1024, "0.00", null);
        dialog.loadingDialog.setMessage(String.format("已下载:%sMB/总共:%sMB", currentSize, totalSize));
    }

    //下载失败
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File response) {
        ToastUtils.show(dialog.context, "网络不给力,下载失败!");
    }

    //下载结束
    @Override
    public void onFinish() {
        super.onFinish();

        dialog.loadingDialog.dismiss();
        // Runs after success or failure alike, so the button is usable again either way.
        dialog.updateBtn.setClickable(true);
        // Reset so that the next download's first progress call is not skipped.
        dialog.lastProgressBytes = 0;
    }

    //下载成功
    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        ToastUtils.show(dialog.context, "即将弹出安装选项，请点击确定安装更新!");

        Logger.error("UpdateAppDialog", file.getAbsolutePath());
        dialog.handler.postDelayed(new InstallRunnable(this, file), 2000);
    }
}

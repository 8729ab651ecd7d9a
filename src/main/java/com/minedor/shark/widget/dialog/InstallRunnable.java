/*
 * Deferred task posted by DownloadCallback after a successful download; when it runs, it asks the
 * owning UpdateAppDialog to install the downloaded file.
 */
package com.minedor.shark.widget.dialog;

import java.io.File;

class InstallRunnable implements Runnable {
    final DownloadCallback callback;
    final File apkFile;

    InstallRunnable(DownloadCallback callback, File file) {
        this.callback = callback;
        this.apkFile = file;
    }

    @Override
    public void run() {
        callback.dialog.installApk(apkFile);
    }
}

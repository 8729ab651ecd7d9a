/*
 * Reports an app update check from MoreActivity with toasts: one when checking starts, and one
 * only when no update is found. Errors, completion and the found-update case show nothing here.
 */
package com.minedor.shark.ui;

import com.minedor.shark.utils.AppUpdateChecker;

class MoreUpdateListener implements AppUpdateChecker.UpdateCallback {

    final MoreActivity activity;

    MoreUpdateListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showToast("检查更新信息...");
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onUpdateChecked(Boolean hasUpdate) {
        if (!hasUpdate) {
            this.activity.showToast("此版本已经是最新版本");
        }
    }

}

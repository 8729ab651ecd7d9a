/*
 * Handles the version-check reply for AppUpdateChecker and reports to an optional UpdateCallback.
 * It calls onStart when the base handler shows its dialog, onError on failure and onFinish on
 * dismissal. A successful reply resets the checker's lastCheckTime and reports whether a version
 * came back. It then shows an update dialog stored in AppUpdateChecker's static updateDialog, the
 * field checkUpdateIfDue reads so that dialogs don't stack.
 */
package com.minedor.shark.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.core.AppPrefs;
import com.minedor.shark.entity.AppVersion;
import com.minedor.shark.entity.AppVersionObj;
import com.minedor.shark.widget.dialog.UpdateAppDialog;

import org.apache.http.Header;

/**
 * 检查APP版本更新的请求回调类
 *
 */
class UpdateResponseHandler extends ApiResponseHandler {
    final AppUpdateChecker owner;
    final AppUpdateChecker.UpdateCallback callback;
    final Boolean manualCheck;
    final Context dialogContext;

    UpdateResponseHandler(AppUpdateChecker owner, Context context, AppUpdateChecker.UpdateCallback callback, Boolean manualCheck, Context dialogContext) {
        super(context);
        this.owner = owner;
        this.callback = callback;
        this.manualCheck = manualCheck;
        this.dialogContext = dialogContext;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (callback != null) callback.onStart();
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        if (callback != null) callback.onError(message);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (callback != null) callback.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // 解析App版本信息
        AppVersionObj versionObj = JSONObject.parseObject(response, AppVersionObj.class);

        // A non-zero status leaves lastCheckTime unchanged, so the next automatic check is timed
        // from the last successful reply or from the checker's creation.
        if (versionObj.getStatus() == 0) { // 成功
            AppVersion version = versionObj.getVersion();

            // 重设最后更新检测的时间
            owner.lastCheckTime = System.currentTimeMillis();

            // A null version means no newer release, but the check still counts as done, so
            // automatic checks wait another 5 minutes.
            if (version == null) {
                if (callback != null) callback.onUpdateChecked(false);
                return;
            }

            if (callback != null) callback.onUpdateChecked(true);

            // 如果之前的面板已经显示，那么隐藏并放弃该面板
            if (AppUpdateChecker.updateDialog != null && AppUpdateChecker.updateDialog.isShowing()) {
                // Clearing the field before the new dialog is built keeps at most one update
                // dialog referenced. A dialog that exists but is hidden is simply replaced below.
                AppUpdateChecker.updateDialog.dismiss();
                AppUpdateChecker.updateDialog = null;
            }

            // 判定是否忽略版本
            Boolean isIgnored = false;
            // Manual checks skip the ignore list and always show the dialog.
            if (!manualCheck) { // 仅自动检查时需要
                // The ignore list is read from preferences through dialogContext, the same context
                // that hosts the dialog.
                AppPrefs appPrefs = new AppPrefs(dialogContext);
                isIgnored = appPrefs.isIgnoredVersion(version.getVersion());
            }

            if (!isIgnored) {
                // 生成新的更新面板
                AppUpdateChecker.updateDialog = new UpdateAppDialog(dialogContext);
                AppUpdateChecker.updateDialog.bindVersion(version);  // 填充内容
                AppUpdateChecker.updateDialog.show();  // 显示界面
            }

        } else { // 未查询到系统版本，或其他错误信息
            String errorMsg = versionObj.getErrorMsg();
            Logger.error(AppUpdateChecker.TAG, errorMsg);
            if (callback != null) callback.onError(errorMsg);
        }
    }
}

package com.minedor.shark.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.minedor.shark.api.CommonApi;
import com.minedor.shark.widget.dialog.UpdateAppDialog;

/**
 * App更新检查点
 *
 */
public class AppUpdateChecker {
    final static String TAG = AppUpdateChecker.class.getSimpleName();

    // 单例：单例的时间间隔不用重新计算
    private static AppUpdateChecker instance;

    // 正在显示的更新对话框保存，防止重复触发
    static UpdateAppDialog updateDialog;

    // 请求更新检测间隔
    private static final long UPDATE_INTERVAL_MS = 300000L; // 5分钟检测一次
    /**
     * Starts at creation, so no automatic check runs until five minutes after the first
     * getInstance call.
     */
    long lastCheckTime = System.currentTimeMillis(); // 最后一次检查的系统时间戳：默认为对象创建时的时间

    // 存储APP是否从后台切回来，根据是否处于客户端前台的状态来判定
    private Boolean stayedInForeground = true;

    /**
     * Created on first call; every caller then shares one lastCheckTime and one stayedInForeground.
     */
    public static AppUpdateChecker getInstance() {
        if (instance == null) {
            instance = new AppUpdateChecker();
        }
        return instance;
    }

    private Boolean isCheckDue() {
        // 判断是否已到了时间
        if (System.currentTimeMillis() - lastCheckTime > UPDATE_INTERVAL_MS) {
            return true;
        }
        return false;
    }

    /**
     * 在停止前更新APP后台状态
     */
    public void setBackgroundState(Application application) {
        // Stores the isAppInForeground result taken during onStop; checkUpdateIfDue sends a
        // request only when it is false.
        stayedInForeground = ForegroundUtil.isAppInForeground(application);
    }

    /**
     * 检测APP版本更新
     * - 间隔时间内不再发送请求
     * - 切换到后台时不再发送请求
     */
    public void checkUpdateIfDue(Context context, UpdateCallback callback) {
        // All three must hold: no update dialog showing, more than 300000 ms (5 minutes) since
        // lastCheckTime, and stayedInForeground false.
        if ((updateDialog == null || !updateDialog.isShowing()) && isCheckDue() && !stayedInForeground) { // 间隔时间内不再发，切换到后台不再发
            requestUpdate(context, false, callback);
        }
        // Reset after every call, so another check needs a fresh setBackgroundState reporting
        // false first.
        stayedInForeground = true;
    }

    /**
     * 请求更新
     *
     * @param context 使用的上下文
     * @param manualCheck 是否为手动检查（手动检查时不判断忽略的版本）
     * @param callback 回调方法
     */
    public void requestUpdate(final Context context, final Boolean manualCheck, final UpdateCallback callback) {
        try {
            int versionCode = PackageUtils.getPackageInfo(context).versionCode;

            // The context is passed twice: once to the base handler, once for the ignore list and
            // the update dialog.
            CommonApi.checkVersion(context, versionCode, new UpdateResponseHandler(this, context, callback, manualCheck, context));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the version code is unknown no request is sent and the callback receives no
            // call.
            Logger.error(TAG, "无法识别App版本, 导致无法调用更新App版本的接口, 从而无法进行App更新");
        }
    }


    /**
     * 回调接口
     */
    public interface UpdateCallback {
        /**
         * 开始更新检查时调用
         */
        public void onStart();

        /**
         * 更新检测成功完成时调用
         *
         * @param updated 是否有新的App版本
         */
        public void onUpdateChecked(Boolean updated);

        /**
         * 当出现错误时调用
         *
         * @param errorMsg 错误信息
         */
        public void onError(String errorMsg);

        /**
         * 请求执行完毕时调用
         */
        public void onFinish();
    }
}

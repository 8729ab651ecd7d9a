/*
 * Common base for the app's activities, giving toast and activity-launch helpers plus lifecycle
 * hooks for gesture-password checks, periodic update checks and share-result forwarding. onStop
 * records whether the app really left the foreground, and the next onRestart asks for both a
 * gesture check and an update check. AppUpdateChecker sends its request only when that recorded
 * state was background, no update dialog is showing and more than 5 minutes have passed.
 */
package com.minedor.shark.ui.base2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.minedor.shark.utils.AppUpdateChecker;
import com.minedor.shark.utils.ShareHelper;
import com.minedor.shark.utils.ToastUtils;
import com.minedor.shark.widget.gesture_pwd.GesturePwdManager;
import com.umeng.message.PushAgent;

/**
 * 基础的Activity，实现了公共的一些操作，并添加了一些扩展功能
 *
 */
public class BaseActivity extends FragmentActivity {
    /**
     * A subclass sets this to false before the lifecycle callbacks run to skip gesture prompts and
     * foreground/background tracking.
     */
    protected Boolean gestureEnabled = true; // 是否启用手势密码检查，默认启用
    protected Boolean updateCheckEnabled = true; // 是否需要检查更新

    /**
     * 显示提示信息
     *
     * @param message 信息
     */
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * 打开新Activity
     *
     * @param clazz 新Activity的Class对象
     */
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * 用于需要回调处理页面的情形
     *
     * @param clazz       打开页面Activity的Class对象
     * @param requestCode 请求码
     */
    public void openActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 统计应用启动数据 **/
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gestureEnabled) {
            GesturePwdManager.getInstance().promptGestureSetup(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (gestureEnabled) {
            GesturePwdManager.getInstance().onAppForegrounded(this); // 判断是否进入手势验证
        }

        // A null callback is passed, so nothing is reported back here; only a dialog opened by the
        // response is visible to the user.
        if (updateCheckEnabled){
            // 检测APP版本更新
            AppUpdateChecker.getInstance().checkUpdateIfDue(this, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gestureEnabled) {
            GesturePwdManager.getInstance().onAppBackgrounded(getApplication()); // 监控是否退到后台
        }

        if (updateCheckEnabled){
            // 更新App状态，判断用户是否真的切换到了后台
            AppUpdateChecker.getInstance().setBackgroundState(getApplication());
        }
    }

    /**
     * 总体的回调处理方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded for every request code, so a subclass that overrides this
        // must call super to keep sharing working.
        ShareHelper.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Decides when the gesture-verification dialog and the setup reminder appear. verifyOnLaunch
 * requires a logged-in user, the lock turned on and a saved password. onAppBackgrounded records
 * when the app left the foreground; onAppForegrounded shows the lock after more than five minutes
 * away or when forceCheck was set, then clears that flag. A single lazily created instance holds
 * this timing state, and static fields keep the dialogs so a second verification dialog is not
 * stacked over a visible one.
 */
package com.minedor.shark.widget.gesture_pwd;

import android.app.Application;
import android.content.Context;

import com.minedor.shark.core.UserStore;
import com.minedor.shark.utils.ForegroundUtil;
import com.minedor.shark.widget.dialog.GestureRequireDialog;
import com.minedor.shark.widget.dialog.GesturePwdVerifyDialog;

public class GesturePwdManager {

	private static GesturePwdVerifyDialog gestureDialog; // 手势

	private static GestureRequireDialog tipDialog; // 手势密码提醒

	long lastBackPressTime = 0;

	private static GesturePwdManager instance;
	private long backgroundSince = System.currentTimeMillis();
	private Boolean forceCheck = false;
	private Boolean inForeground = true;// 是否在前台

	private static final long LOCK_INTERVAL_MS = 300000; // 5分钟

	public static GesturePwdManager getInstance() {
		if (instance == null) {
			instance = new GesturePwdManager();
		}
		return instance;
	}

	public void verifyOnLaunch(Context context) {
		GesturePwdPrefs prefs = new GesturePwdPrefs(context);
		UserStore userStore = new UserStore(context);
		if (userStore.getUser() == null) {
			return;
		}
		if (prefs.isOpen() && !"".equals(prefs.getPassword())) {
			showGestureDialog(context);
		}
	}

	public void promptGestureSetup(Context context) {
		GesturePwdPrefs prefs = new GesturePwdPrefs(context);

		// The reminder shows only for a logged-in user who has no saved password, has the lock off
		// and has not skipped setup.
		if (!prefs.isSkipEnabled() && "".equals(prefs.getPassword()) && !prefs.isOpen() && new UserStore(context).getUser() != null) {
			showTipDialog(context);
		}
	}

	/**
	 * 应用进入后台
	 */
	public void onAppBackgrounded(Application context) {
		boolean isRunning = ForegroundUtil.isAppInForeground(context);
		if (isRunning == false) {
			inForeground = false;
			backgroundSince = System.currentTimeMillis();
		}
	}

	public void onAppForegrounded(Context context) {
		// inForeground is false only after onAppBackgrounded saw the app leave; without that,
		// elapsed time alone never shows the lock.
		if ((!inForeground && isTimedOut()) || forceCheck) {
			showLockIfEnabled(context);
		}

		inForeground = true;
		forceCheck = false;
	}

	public void dismissDialog() {
		if (gestureDialog != null && gestureDialog.isShowing()) {
			gestureDialog.dismiss();
		}
	}

	/**
	 * 判断用户是否开启手势密码并弹出验证手势的对话框
	 */
	private void showLockIfEnabled(Context context) {
		GesturePwdPrefs prefs = new GesturePwdPrefs(context);
		boolean shouldShowLock = prefs.isOpen();
		if (shouldShowLock) {
			showGestureDialog(context);
		}
	}

	private Boolean isTimedOut() {
		// Strictly greater: 300000 ms away does not lock, 300001 ms does.
		return (System.currentTimeMillis() - backgroundSince) > LOCK_INTERVAL_MS;
	}

	/**
	 * 弹出验证手势的对话框
	 */
	private void showGestureDialog(Context context) {
		// The dialog ignores outside touches and cannot be cancelled; its back key only leads to
		// the double-press exit in BackKeyListener.
		if ((gestureDialog == null || !gestureDialog.isShowing()) && new UserStore(context).getUser() != null) {
			gestureDialog = new GesturePwdVerifyDialog(context);
			gestureDialog.setCanceledOnTouchOutside(false);
			gestureDialog.setCancelable(false);
			gestureDialog.setOnKeyListener(new BackKeyListener(this, context));
			gestureDialog.show();
		}
	}

	/**
	 * 弹出提醒设置手势密码对话框
	 */
	private void showTipDialog(Context context) {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		// A visible reminder is dismissed before a new one replaces it.
		tipDialog = new GestureRequireDialog(context);
		tipDialog.show();
	}

	public void setForceCheck(Boolean forceCheck) {
		this.forceCheck = forceCheck;
	}
	
}

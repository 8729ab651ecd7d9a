/*
 * Stores per-user gesture-lock settings in one private SharedPreferences file: the password, a
 * skip flag, an on/off flag and an error count. Each key is a fixed prefix plus the logged-in
 * user's mobile number, which is read once in the constructor, so an instance made before a user
 * change keeps the old keys. With no user or mobile, the prefix alone is used.
 */
package com.minedor.shark.widget.gesture_pwd;

import android.content.Context;
import android.content.SharedPreferences;

import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.User;

public class GesturePwdPrefs {

	private static final String KEY_PREFIX = "key:";
	private static final String SKIP_PREFIX = "locusskip:";
	private static final String OPEN_PREFIX = "locusopen:";
	private static final String ERROR_TIME_PREFIX = "locuserrortime:";

	private UserStore userStore;
	private SharedPreferences prefs;

	private String mobile = "";

	public GesturePwdPrefs(Context context) {
		userStore = new UserStore(context);
		prefs = context.getSharedPreferences("CaiGuiRen", Context.MODE_PRIVATE);
		
		User user = userStore.getUser();
		if (user != null) {
			String userMobile = user.getMobile();
			if (userMobile != null) {
				mobile = userMobile;
			}
		}
	}

	public String getPassword() {
		return prefs.getString(KEY_PREFIX + mobile, "");
	}

	public Boolean setPassword(String password) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_PREFIX + mobile, password);
		// commit writes synchronously and returns whether the write succeeded; the other setters
		// do the same.
		return editor.commit();
	}

	public boolean isSkipEnabled() {
		return prefs.getBoolean(SKIP_PREFIX + mobile, false);
	}

	public Boolean setSkipEnabled(boolean skipEnabled) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(SKIP_PREFIX + mobile, skipEnabled);
		return editor.commit();
	}

	public boolean isOpen() {
		return prefs.getBoolean(OPEN_PREFIX + mobile, false);
	}

	public Boolean setOpen(boolean open) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(OPEN_PREFIX + mobile, open);
		return editor.commit();
	}

	public int getErrorTimes() {
		// Defaults to 4 when nothing is stored, the same value resetSettings writes.
		return prefs.getInt(ERROR_TIME_PREFIX + mobile, 4);
	}

	public Boolean setErrorTimes(int errorTimes) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(ERROR_TIME_PREFIX + mobile, errorTimes);
		return editor.commit();
	}

	/**
	 * Turns the lock off, marks setup as skipped so the reminder stops, restores 4 error times and
	 * clears the password.
	 */
	public void resetSettings() {
		setOpen(false);
		setSkipEnabled(true);
		setErrorTimes(4);
		setPassword("");
	}
}

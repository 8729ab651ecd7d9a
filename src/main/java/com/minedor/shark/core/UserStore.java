/*
 * Persists the logged-in User as JSON under one key in the shared preferences file. It also keeps
 * the User in a static cache shared by every instance, so reads after the first skip parsing until
 * saveUser or clearUser replaces it.
 */
package com.minedor.shark.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.User;
import com.minedor.shark.utils.StringUtil;

public class UserStore {
    private static final String USER_INFO_KEY = "userinfo";

    private Context context;

    private static User cachedUser;
    private static final String TAG = UserStore.class.getSimpleName();

    public UserStore(Context context) {
        this.context = context;
    }

    /**
     * Returns "" when no user is stored; a stored user whose key is null yields null.
     */
    public String getUserKey() {
        String userKey = "";

        User user = getUser();
        if (user != null) {
            userKey = user.getUserKey();
        }

        return userKey;
    }

    public User getUser() {
        if (cachedUser == null) {
            SharedPreferences sp = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
            String userJson = sp.getString(USER_INFO_KEY, "");

            // A blank stored string leaves the cache null, so each later call rereads preferences
            // until a user is saved.
            if (!StringUtil.isBlank(userJson)) {
                cachedUser = JSON.parseObject(userJson, User.class);
            }
        }

        return cachedUser;
    }

    public User saveUser(User user) {
        String userJson = JSON.toJSONString(user);
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_INFO_KEY, userJson);
        editor.commit();

        cachedUser = user;

        return user;
    }

    public void clearUser() {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes an empty string rather than removing the key, which getUser treats as no user.
        editor.putString(USER_INFO_KEY, "");
        editor.commit();
        cachedUser = null;
    }
}

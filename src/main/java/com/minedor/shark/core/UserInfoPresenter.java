/*
 * Starts a user-info request through UserApi and hands the result to UserInfoHandler. That handler
 * reads this class's package-private userStore and listener fields directly.
 */
package com.minedor.shark.core;

import android.content.Context;

import com.minedor.shark.api.UserApi;

public class UserInfoPresenter {

    static final String TAG = UserInfoPresenter.class.getSimpleName();

    private Context context;

    UserStore userStore;

    /**
     * May stay null, since each handler callback checks it first; loading without a listener still
     * saves the user.
     */
    UserInfoPresenter.UserInfoListener listener;

    public UserInfoPresenter(Context context) {
        this.context = context;
        userStore = new UserStore(context);
    }

    public void loadUserInfo() {
        UserApi.getUserInfo(context, new UserInfoHandler(this, context));
    }

    public void setListener(UserInfoPresenter.UserInfoListener listener) {
        this.listener = listener;
    }

    public static interface UserInfoListener {
        public void onStart();
        public void onFinish();
        public void onSuccess();
        public void onError();
    }
}

/*
 * Builds the base request parameters for API calls. It always adds os=Android and adds userKey
 * only when UserStore holds a non-blank key, so logged-out requests omit it.
 */
package com.minedor.shark.net;

import android.content.Context;

import com.minedor.shark.core.UserStore;
import com.minedor.shark.utils.StringUtil;
import com.loopj.android.http.RequestParams;

public class ApiParams {
    protected static RequestParams buildParams(Context context) {
        RequestParams params = new RequestParams();

        UserStore userStore = new UserStore(context);
        String userKey = userStore.getUserKey();

        if (!StringUtil.isBlank(userKey)) {
            params.add("userKey", userKey);
        }

        params.add("os", "Android");

        return params;
    }
}

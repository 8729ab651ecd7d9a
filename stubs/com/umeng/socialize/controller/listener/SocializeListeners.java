package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.as;

/**
 * Stand-in for UMeng share's listener holder.
 */
public class SocializeListeners {

    /** Hears a direct share: a() when it starts, a(platform, code, entity) when done; 200 is success. */
    public interface SnsPostListener {
        void a();

        void a(SHARE_MEDIA platform, int code, as entity);
    }
}

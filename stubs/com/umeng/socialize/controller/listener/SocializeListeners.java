package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for UMeng share's listener holder.
 */
public class SocializeListeners {

    /** Hears a direct share: onStart() when it starts, onComplete(platform, code, entity) when done; 200 is success. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
    }
}

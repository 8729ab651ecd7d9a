package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for UMeng share: content for SMS.
 */
public class SmsShareContent extends BaseShareContent {

    public SmsShareContent() {
        super(SHARE_MEDIA.SMS);
    }
}

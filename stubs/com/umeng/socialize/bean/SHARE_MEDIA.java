package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share's platform list: the platforms the app shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}

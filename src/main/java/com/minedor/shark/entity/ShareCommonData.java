/*
 * Holds one Share setting for each of five targets: wechat_timeline, wechat_favorite, wechat,
 * weibo and sms. It is the payload of ShareCommonObj, and each target is set and read on its own,
 * so any of them may be null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

public class ShareCommonData extends BaseEntity {
    /**
     * The snake_case field names carry over to the accessors, for example getWechat_timeline and
     * setWechat_favorite.
     */
    private Share wechat_timeline; //朋友圈
    private Share wechat_favorite; //朋友收藏
    private Share wechat;         //微信好友
    private Share weibo;          //微博
    private Share sms;            //短信

    public Share getWechat_timeline() {
        return wechat_timeline;
    }

    public void setWechat_timeline(Share wechat_timeline) {
        this.wechat_timeline = wechat_timeline;
    }

    public Share getWechat_favorite() {
        return wechat_favorite;
    }

    public void setWechat_favorite(Share wechat_favorite) {
        this.wechat_favorite = wechat_favorite;
    }

    public Share getWechat() {
        return wechat;
    }

    public void setWechat(Share wechat) {
        this.wechat = wechat;
    }

    public Share getSms() {
        return sms;
    }

    public void setSms(Share sms) {
        this.sms = sms;
    }

    public Share getWeibo() {
        return weibo;
    }

    public void setWeibo(Share weibo) {
        this.weibo = weibo;
    }
}

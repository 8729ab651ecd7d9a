/*
 * Holds a Share for each of five targets: weibo, weixin, duanxin, pengyouquan and weixinshouchang.
 * Each has its own setter, and setAllShare fills every slot in one call.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

public class ShareObj extends BaseEntity {
    private Share weibo;
    private Share weixin;
    private Share duanxin;
    private Share pengyouquan;
    private Share weixinshouchang;


    /**
     * Puts the same Share reference into all five fields, so a later change to that object shows
     * through every getter; call the individual setters afterwards to override single targets.
     */
    public void setAllShare(Share share) {
        this.weibo = share;
        this.weixin = share;
        this.duanxin = share;
        this.pengyouquan = share;
        this.weixinshouchang = share;
    }

    public Share getWeibo() {
        return weibo;
    }

    public void setWeibo(Share weibo) {
        this.weibo = weibo;
    }

    public Share getWeixin() {
        return weixin;
    }

    public void setWeixin(Share weixin) {
        this.weixin = weixin;
    }

    public Share getDuanxin() {
        return duanxin;
    }

    public void setDuanxin(Share duanxin) {
        this.duanxin = duanxin;
    }

    public Share getPengyouquan() {
        return pengyouquan;
    }

    public void setPengyouquan(Share pengyouquan) {
        this.pengyouquan = pengyouquan;
    }

    public Share getWeixinshouchang() {
        return weixinshouchang;
    }

    public void setWeixinshouchang(Share weixinshouchang) {
        this.weixinshouchang = weixinshouchang;
    }
}

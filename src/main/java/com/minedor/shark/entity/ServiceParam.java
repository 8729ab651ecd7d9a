/*
 * Holds customer service contact settings as eight plain strings: QQ, QQGroup with its QQGroupKey,
 * Email, weixin, weibo, ServiceTime and Hotline. Each value is stored and returned unchanged, with
 * no format checks.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

public class ServiceParam extends BaseEntity {
    /**
     * Some field names are capitalised, such as QQ, Email and Hotline, while others are
     * lower-case, such as weixin. The accessors follow the get or set plus field name pattern for
     * all eight, so getQQ reads QQ and getHotline reads Hotline.
     */
    private String QQ;
    private String QQGroup;
    private String Email;
    private String weixin;
    private String weibo;
    private String ServiceTime;
    private String QQGroupKey;
    private String Hotline;

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qq) {
        this.QQ = qq;
    }

    public String getQQGroup() {
        return QQGroup;
    }

    public void setQQGroup(String qqGroup) {
        this.QQGroup = qqGroup;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.ServiceTime = serviceTime;
    }

    public String getQQGroupKey() {
        return QQGroupKey;
    }

    public void setQQGroupKey(String qqGroupKey) {
        this.QQGroupKey = qqGroupKey;
    }

    public String getHotline() {
        return Hotline;
    }

    public void setHotline(String hotline) {
        this.Hotline = hotline;
    }
}

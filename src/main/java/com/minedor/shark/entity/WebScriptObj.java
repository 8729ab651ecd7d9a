/*
 * Carries the arguments of a call from a web page into the app: a call type, status, message,
 * product serial, a page to open, and one Share per sharing channel. All fields are plain holders
 * with no checks. Nothing here ties which fields are filled to the value of type.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 网页调用参数
 */
public class WebScriptObj extends BaseEntity
{
    private String type;                    // 调用类型
    /**
     * An int, so it reads 0 when never set. It is separate from BaseMsg's status, since this class
     * extends BaseEntity directly.
     */
    private int status;                     // 状态
    private String message;                 // 提示信息
    private String serial;                  // 产品编号
    private WebPage page;                   // 打开的页面
    /**
     * The five Share fields are independent, one per channel, and each stays null until set.
     */
    private Share weibo;                    // 微博
    private Share weixin;                   // 微信好友
    private Share duanxin;                  // 短信
    private Share pengyouquan;              // 朋友圈
    private Share weixinshouchang;          // 微信收藏

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getSerial()
    {
        return serial;
    }

    public void setSerial(String serial)
    {
        this.serial = serial;
    }

    public WebPage getPage()
    {
        return page;
    }

    public void setPage(WebPage page)
    {
        this.page = page;
    }

    public Share getWeibo()
    {
        return weibo;
    }

    public void setWeibo(Share weibo)
    {
        this.weibo = weibo;
    }

    public Share getWeixin()
    {
        return weixin;
    }

    public void setWeixin(Share weixin)
    {
        this.weixin = weixin;
    }

    public Share getDuanxin()
    {
        return duanxin;
    }

    public void setDuanxin(Share duanxin)
    {
        this.duanxin = duanxin;
    }

    public Share getPengyouquan()
    {
        return pengyouquan;
    }

    public void setPengyouquan(Share pengyouquan)
    {
        this.pengyouquan = pengyouquan;
    }

    public Share getWeixinshouchang()
    {
        return weixinshouchang;
    }

    public void setWeixinshouchang(Share weixinshouchang)
    {
        this.weixinshouchang = weixinshouchang;
    }
}

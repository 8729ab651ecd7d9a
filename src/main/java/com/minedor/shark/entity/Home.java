/*
 * Holds the home-screen payload: a server time, the carousel banners, the featured products, a
 * new-message count and a home activity. The nested objects and the list stay null when absent.
 * Only newMessage has a default, 0.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * 首页数据
 */
public class Home extends BaseEntity
{
    /**
     * Time supplied by the server. It is kept separate from the device clock.
     */
    private Date nowDate;                    // 服务器时间
    private List<Banner> bannerList;         // 轮播图list
    private HomeProduct competitiveProducts; // 精选产品
    /**
     * Number of new messages, 0 when unset.
     */
    private int newMessage;                  // 新消息数
    private HomeActivity activity;           // 首页活动

    public Date getNowDate()
    {
        return nowDate;
    }

    public void setNowDate(Date nowDate)
    {
        this.nowDate = nowDate;
    }

    public List<Banner> getBannerList()
    {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList)
    {
        this.bannerList = bannerList;
    }

    public HomeProduct getCompetitiveProducts()
    {
        return competitiveProducts;
    }

    public void setCompetitiveProducts(HomeProduct competitiveProducts)
    {
        this.competitiveProducts = competitiveProducts;
    }

    public int getNewMessage()
    {
        return newMessage;
    }

    public void setNewMessage(int newMessage)
    {
        this.newMessage = newMessage;
    }

    public HomeActivity getActivity()
    {
        return activity;
    }

    public void setActivity(HomeActivity activity)
    {
        this.activity = activity;
    }
}

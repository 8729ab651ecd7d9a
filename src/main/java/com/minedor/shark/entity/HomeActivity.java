/*
 * Holds the home-screen activity's image and link strings, each unchecked and null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 首页活动
 */
public class HomeActivity extends BaseEntity
{
    private String imgString;               // 活动图片
    private String urlString;               // 活动链接

    public String getImgString()
    {
        return imgString;
    }

    public void setImgString(String imgString)
    {
        this.imgString = imgString;
    }

    public String getUrlString()
    {
        return urlString;
    }

    public void setUrlString(String urlString)
    {
        this.urlString = urlString;
    }
}

/*
 * Describes one home-screen carousel image with its name, link and image, all plain strings.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 首页轮播图
 */
public class Banner extends BaseEntity
{
    private String name;                    // 名称
    private String url;                     // 链接
    private String androidBanner;           // 图片

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getAndroidBanner()
    {
        return androidBanner;
    }

    public void setAndroidBanner(String androidBanner)
    {
        this.androidBanner = androidBanner;
    }
}

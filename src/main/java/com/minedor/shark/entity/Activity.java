/*
 * Holds one activity entry: name, link, banner image, tag and badge, all plain strings with
 * unchecked getters and setters. Entries are gathered in the list of ActivityPage, which
 * ActivityObj carries as its pager.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 活动
 */
public class Activity extends BaseEntity
{
    private String name;                    // 活动名称
    private String url;                     // 活动链接
    /**
     * The same field name appears on Banner. Both hold the Android image for a banner.
     */
    private String androidBanner;           // 活动图片
    private String tag;                     // 活动标签
    private String badge;                   // 活动角标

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

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getBadge()
    {
        return badge;
    }

    public void setBadge(String badge)
    {
        this.badge = badge;
    }
}

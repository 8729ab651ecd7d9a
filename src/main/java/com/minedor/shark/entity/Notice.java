/*
 * Holds an announcement's title and link as two strings with plain getters and setters. NoticeObj
 * carries one of these as its announcement.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 公告
 */
public class Notice extends BaseEntity
{
    private String title;                   // 标题
    private String link;                    // 链接

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }
}

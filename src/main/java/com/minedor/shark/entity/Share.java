/*
 * Holds share content as four strings: title, text, image and link. Each has a plain getter and
 * setter with no checks, so any of them may be null or empty when the share is used.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 分享内容
 */
public class Share extends BaseEntity
{
    private String title;                   // 标题
    private String text;                    // 内容
    private String image;                   // 图片
    private String url;                     // 链接

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}

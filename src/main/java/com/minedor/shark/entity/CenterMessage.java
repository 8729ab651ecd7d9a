/*
 * Describes one message in the user's message centre: id, title, content, creation time, a read
 * flag and an expand flag. All accessors store and return values unchanged. The two booleans
 * default to false, so an unset message reads as unread and collapsed.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.Date;

/**
 * 消息
 */
public class CenterMessage extends BaseEntity
{
    private long id;                        // ID
    private String title;                   // 标题
    private String content;                 // 内容
    private Date createDate;                // 创建时间
    /**
     * False by default, so a message whose flag was never set counts as unread.
     */
    private boolean readFlag;               // 是否已读
    /**
     * Display state for whether the content is shown opened. It is kept alongside the data and is
     * separate from readFlag.
     */
    private boolean isExpand;               // 是否展开

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public boolean getReadFlag()
    {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag)
    {
        this.readFlag = readFlag;
    }

    public boolean getIsExpand()
    {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand)
    {
        this.isExpand = isExpand;
    }
}

/*
 * Holds one agreement's id and title. Investment keeps a list of these, and an unset id reads as
 * 0.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 协议
 */
public class Protocol extends BaseEntity
{
    private long id;                        // ID
    private String title;                   // 标题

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
}

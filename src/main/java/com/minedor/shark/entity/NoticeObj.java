/*
 * Wraps a single Notice on top of BaseMsg, exposed as the announcement property, which stays null
 * until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 公告Obj
 */
public class NoticeObj extends BaseMsg
{
    private Notice announcement;            // 公告

    public Notice getAnnouncement()
    {
        return announcement;
    }

    public void setAnnouncement(Notice announcement)
    {
        this.announcement = announcement;
    }
}

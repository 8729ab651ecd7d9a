/*
 * Response carrying one page of messages for the message centre as a CenterMessagePager.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 消息中心Obj
 */
public class CenterMessageObj extends BaseMsg
{
    private CenterMessagePager pager;       // 消息分页

    public CenterMessagePager getPager()
    {
        return pager;
    }

    public void setPager(CenterMessagePager pager)
    {
        this.pager = pager;
    }
}

/*
 * Response that carries one page of activities, an ActivityPage, under the pager field, on top of
 * what BaseMsg provides.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 活动中心Obj
 */
public class ActivityObj extends BaseMsg
{
    private ActivityPage pager;             // 活动分页

    public ActivityPage getPager()
    {
        return pager;
    }

    public void setPager(ActivityPage pager)
    {
        this.pager = pager;
    }
}

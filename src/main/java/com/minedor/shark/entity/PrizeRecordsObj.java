/*
 * Wraps one PrizeRecordPage, named pager, on top of BaseMsg. It is held by reference and is null
 * until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 兑奖纪录Obj
 */
public class PrizeRecordsObj extends BaseMsg
{
    private PrizeRecordPage pager;          // 兑奖纪录分页

    public PrizeRecordPage getPager()
    {
        return pager;
    }

    public void setPager(PrizeRecordPage pager)
    {
        this.pager = pager;
    }
}

/*
 * Carries one prize record and a disEdit flag, on top of the inherited BaseMsg fields.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 领取奖励详情
 */
public class PrizeRecordDetailObj extends BaseMsg
{
    private PrizeRecord prizeRecord;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int disEdit;

    public int getDisEdit()
    {
        return disEdit;
    }

    public void setDisEdit(int disEdit)
    {
        this.disEdit = disEdit;
    }

    public PrizeRecord getPrizeRecord()
    {
        return prizeRecord;
    }

    public void setPrizeRecord(PrizeRecord prizeRecord)
    {
        this.prizeRecord = prizeRecord;
    }
}

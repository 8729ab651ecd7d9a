/*
 * Message wrapper holding the single PrizeRecord submitted for redemption, alongside the inherited
 * BaseMsg fields.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 虚拟奖品提交兑换
 */
public class PrizeRecordObj extends BaseMsg
{
    private PrizeRecord prizeRecord;

    public PrizeRecord getPrizeRecord()
    {
        return prizeRecord;
    }

    public void setPrizeRecord(PrizeRecord prizeRecord)
    {
        this.prizeRecord = prizeRecord;
    }
}

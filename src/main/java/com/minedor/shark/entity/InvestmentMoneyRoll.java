/*
 * Describes the current stage of a staged investment: its stage label, rate, whether it is the
 * final stage, and the redemption window with its status. All values pass straight through getters
 * and setters with no checks.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.Date;

/**
 * 聚宝盆投资阶段
 */
public class InvestmentMoneyRoll extends BaseEntity
{
    private String stage;                   // 当前阶段
    /**
     * A primitive double, so a missing rate reads as 0.0 rather than null.
     */
    private double rate;                    // 阶段利率
    /**
     * Kept as an int flag rather than a boolean, so an unset value reads as 0, the int default.
     */
    private int isLast;                     // 是否最后阶段
    private Date startTime;                 // 赎回开始时间
    private Date endTime;                   // 赎回结束时间
    private int redeemStatus;               // 赎回状态

    public String getStage()
    {
        return stage;
    }

    public void setStage(String stage)
    {
        this.stage = stage;
    }

    public double getRate()
    {
        return rate;
    }

    public void setRate(double rate)
    {
        this.rate = rate;
    }

    public int getIsLast()
    {
        return isLast;
    }

    public void setIsLast(int isLast)
    {
        this.isLast = isLast;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }

    public int getRedeemStatus()
    {
        return redeemStatus;
    }

    public void setRedeemStatus(int redeemStatus)
    {
        this.redeemStatus = redeemStatus;
    }
}

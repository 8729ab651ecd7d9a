/*
 * Holds one stage of a staged investment: its label, term length, starting amount, rate and
 * reward. All numbers are primitives, so an unset number reads as zero.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 聚宝盆阶段收益
 */
public class MoneyTemplet extends BaseEntity
{
    private String stage;                   // 阶段
    /**
     * Stored as a plain long count rather than a Date, so it holds a number of days and an unset
     * value reads as 0.
     */
    private long redemptionDate;            // 期限(天)
    private double begin;                   // 起始金额
    private double rate;                    // 利率
    private double reward;                  // 奖励

    public String getStage()
    {
        return stage;
    }

    public void setStage(String stage)
    {
        this.stage = stage;
    }

    public long getRedemptionDate()
    {
        return redemptionDate;
    }

    public void setRedemptionDate(long redemptionDate)
    {
        this.redemptionDate = redemptionDate;
    }

    public double getBegin()
    {
        return begin;
    }

    public void setBegin(double begin)
    {
        this.begin = begin;
    }

    public double getRate()
    {
        return rate;
    }

    public void setRate(double rate)
    {
        this.rate = rate;
    }

    public double getReward()
    {
        return reward;
    }

    public void setReward(double reward)
    {
        this.reward = reward;
    }
}

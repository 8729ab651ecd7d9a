/*
 * Describes the rules of a staged investment product: a list of MoneyTemplet stages, the minimum
 * single and cumulative purchase amounts, the rate and reward ranges, and the day window for
 * redemption. Values pass straight through getters and setters. Nothing here checks that each
 * minimum stays below its maximum or that the redemption start day comes before the end day.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.List;

/**
 * 聚宝盆规则
 */
public class MoneyRoll extends BaseEntity
{
    /**
     * The stage list is held by reference and is null until set. The stages keep whatever order
     * the caller supplied.
     */
    private List<MoneyTemplet> moneyTemplet; // 阶段收益list
    private double requiredAmount;           // 起购金额
    private double requiredTotalAmount;      // 累计投资要求
    /**
     * The rate and reward bounds are primitive doubles, so unset values read as 0.0 and cannot be
     * told apart from a real zero.
     */
    private double minRate;                  // 最低利率
    private double maxRate;                  // 最高利率
    private double minReward;                // 最低奖励
    private double maxReward;                // 最高奖励
    /**
     * The redemption window is held as two int day counts. Pairing this with redeemEndDay is left
     * to callers.
     */
    private int redeemStartDay;              // 赎回开始天数
    private int redeemEndDay;                // 赎回结束天数

    public List<MoneyTemplet> getMoneyTemplet()
    {
        return moneyTemplet;
    }

    public void setMoneyTemplet(List<MoneyTemplet> moneyTemplet)
    {
        this.moneyTemplet = moneyTemplet;
    }

    public double getRequiredAmount()
    {
        return requiredAmount;
    }

    public void setRequiredAmount(double requiredAmount)
    {
        this.requiredAmount = requiredAmount;
    }

    public double getRequiredTotalAmount()
    {
        return requiredTotalAmount;
    }

    public void setRequiredTotalAmount(double requiredTotalAmount)
    {
        this.requiredTotalAmount = requiredTotalAmount;
    }

    public double getMinRate()
    {
        return minRate;
    }

    public void setMinRate(double minRate)
    {
        this.minRate = minRate;
    }

    public double getMaxRate()
    {
        return maxRate;
    }

    public void setMaxRate(double maxRate)
    {
        this.maxRate = maxRate;
    }

    public double getMinReward()
    {
        return minReward;
    }

    public void setMinReward(double minReward)
    {
        this.minReward = minReward;
    }

    public double getMaxReward()
    {
        return maxReward;
    }

    public void setMaxReward(double maxReward)
    {
        this.maxReward = maxReward;
    }

    public int getRedeemStartDay()
    {
        return redeemStartDay;
    }

    public void setRedeemStartDay(int redeemStartDay)
    {
        this.redeemStartDay = redeemStartDay;
    }

    public int getRedeemEndDay()
    {
        return redeemEndDay;
    }

    public void setRedeemEndDay(int redeemEndDay)
    {
        this.redeemEndDay = redeemEndDay;
    }
}

/*
 * Gathers a user's asset summary: an AssetResult, the amount invested, the income, the red-packet
 * amount and the invitation reward total. The two BigDecimal getters never return null, because a
 * missing value comes back as a new zero. The double fields default to 0.0 by the language.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

import java.math.BigDecimal;

/**
 * 我的资产Obj
 */
public class AssetObj extends BaseMsg
{
    private AssetResult result;             // 资产统计
    /**
     * Money held as a double, while income and the reward total use BigDecimal.
     */
    private double allInvestment;           // 在投金额
    private BigDecimal income;              // 累计收益
    private double redMoney;                // 红包金额
    private BigDecimal accumulativeTotal;   // 邀请奖励总额

    public AssetResult getResult()
    {
        return result;
    }

    public void setResult(AssetResult result)
    {
        this.result = result;
    }

    public double getAllInvestment()
    {
        return allInvestment;
    }

    public void setAllInvestment(double allInvestment)
    {
        this.allInvestment = allInvestment;
    }

    public BigDecimal getIncome()
    {
        // When income is unset, a new zero is built on each call and is not stored back. This lets
        // callers do arithmetic without a null check.
        return income==null?new BigDecimal(0):income;
    }

    public void setIncome(BigDecimal income)
    {
        this.income = income;
    }

    public double getRedMoney()
    {
        return redMoney;
    }

    public void setRedMoney(double redMoney)
    {
        this.redMoney = redMoney;
    }

    public BigDecimal getAccumulativeTotal()
    {
        return accumulativeTotal==null?new BigDecimal(0):accumulativeTotal;
    }

    public void setAccumulativeTotal(BigDecimal accumulativeTotal)
    {
        this.accumulativeTotal = accumulativeTotal;
    }
}

/*
 * Wraps one Investment on top of BaseMsg, so a single investment detail travels with whatever the
 * base type carries.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 投资详情Obj
 */
public class InvestmentObj extends BaseMsg
{
    private Investment investment;          // 投资详情

    public Investment getInvestment()
    {
        return investment;
    }

    public void setInvestment(Investment investment)
    {
        this.investment = investment;
    }
}

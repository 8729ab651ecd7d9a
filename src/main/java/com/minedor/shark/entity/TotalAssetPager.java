/*
 * Extends BasePager with the same asset figures as TotalAsset (assets, red envelope, investment,
 * interest and a status code), plus the list of Financing entries for the page. The BigDecimal
 * getters return zero for unset values, and investment and status are primitives that default to
 * 0.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.math.BigDecimal;
import java.util.List;

/**
 * 资产分页
 */
public class TotalAssetPager extends BasePager
{
    private BigDecimal assets;                      //资产总额
    private BigDecimal redEnvelope;                 //现金红包
    private double investment;                      //投资总额
    private BigDecimal interest;                         //投资收益
    /**
     * Returned by reference with no default, so it is null until setList is called, unlike the
     * money getters.
     */
    private List<Financing> list;                   //投资list
    private int status;                             //投资状态码

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public BigDecimal getAssets()
    {
        // Returns a new zero when unset; compare it with compareTo rather than equals, because
        // equals also compares scale, so 0 and 0.00 count as different.
        return assets==null?new BigDecimal(0):assets;
    }

    public void setAssets(BigDecimal assets)
    {
        this.assets = assets;
    }

    public BigDecimal getRedEnvelope()
    {
        return redEnvelope==null?new BigDecimal(0):redEnvelope;
    }

    public void setRedEnvelope(BigDecimal redEnvelope)
    {
        this.redEnvelope = redEnvelope;
    }

    public double getInvestment()
    {
        return investment;
    }

    public void setInvestment(double investment)
    {
        this.investment = investment;
    }

    public BigDecimal getInterest()
    {
        return interest==null?new BigDecimal(0):interest;
    }

    public void setInterest(BigDecimal interest)
    {
        this.interest = interest;
    }

    public List<Financing> getList()
    {
        return list;
    }

    public void setList(List<Financing> list)
    {
        this.list = list;
    }
}

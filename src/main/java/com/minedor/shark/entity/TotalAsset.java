/*
 * Sums up a user's assets: total assets, cash red packet, investment total and interest, along
 * with a status code, an error message and a TotalAssetPager of investments. The BigDecimal
 * getters turn an unset value into zero, while investment is a primitive double that reads 0.0
 * when unset. TotalAssetPager repeats several of these figures, and nothing here keeps the two
 * copies equal.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;

/**
 * 用户资产概况
 */
public class TotalAsset extends BaseEntity
{
    private BigDecimal assets;                      //资产总额
    private BigDecimal redEnvelope;                 //现金红包
    private double investment;                      //投资总额
    private BigDecimal interest;                          //投资收益
    /**
     * A primitive int that defaults to 0; it sits beside errorMsg, but the code here gives neither
     * a fixed meaning.
     */
    private int status;                             //投资状态码
    private String errorMsg;
    private TotalAssetPager pager;                  //投资分页

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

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

    public TotalAssetPager getPager()
    {
        return pager;
    }

    public void setPager(TotalAssetPager pager)
    {
        this.pager = pager;
    }
}

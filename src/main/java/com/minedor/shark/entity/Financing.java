/*
 * Describes one investment record: id, product name, amount invested, income, status text and
 * status colour. The two BigDecimal getters return a new zero for a missing value. The other
 * getters return the field as stored.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;

/**
 * 投资记录
 */
public class Financing extends BaseEntity
{
    private long id;                        // ID
    private String name;                    // 产品名称
    private BigDecimal amount;              // 投资金额
    private BigDecimal income;              // 收益
    private String status;                  // 状态
    /**
     * The colour is held as a String and passed on unchanged. No parsing happens here.
     */
    private String color;                   // 状态颜色

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public BigDecimal getAmount()
    {
        // Returns a new BigDecimal zero when the amount is unset, so sums over a list of records
        // never meet null.
        return amount==null?new BigDecimal(0):amount;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public BigDecimal getIncome()
    {
        return income==null?new BigDecimal(0):income;
    }

    public void setIncome(BigDecimal income)
    {
        this.income = income;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }
}

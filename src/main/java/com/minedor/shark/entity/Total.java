/*
 * Holds a user's money totals: cumulative consumption, total and used rebate, the number of people
 * promoted, and total and used commission, plus an id and create and modify dates. Each BigDecimal
 * getter returns zero when its field was never set or was set to null, so sums and differences
 * need no null checks.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户资金统计
 */
public class Total extends BaseEntity
{
    private long id;                        // ID

    private Date createDate;                // 创建时间

    private Date modifyDate;                // 修改时间

    private BigDecimal totalconsumption;    // 累计消费

    private BigDecimal totalrebate;         // 折扣总额

    private BigDecimal usedrebate;          // 已使用折扣总额

    /**
     * A primitive int, so a missing value reads 0 directly, while the BigDecimal fields stay null
     * and only their getters return zero.
     */
    private int count;                      // 被推广人数

    private BigDecimal totalcommission;      // 推广总佣金

    private BigDecimal usedcommission;       // 已使用推广佣金

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public Date getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public BigDecimal getTotalconsumption()
    {
        // Builds a new zero on each call when unset, so compare results with compareTo or signum,
        // not ==.
        return totalconsumption==null?new BigDecimal(0):totalconsumption;
    }

    public void setTotalconsumption(BigDecimal totalconsumption)
    {
        this.totalconsumption = totalconsumption;
    }

    public BigDecimal getTotalrebate()
    {
        return totalrebate==null?new BigDecimal(0):totalrebate;
    }

    public void setTotalrebate(BigDecimal totalrebate)
    {
        this.totalrebate = totalrebate;
    }

    public BigDecimal getUsedrebate()
    {
        // With usedrebate unset and totalrebate at 100, getTotalrebate().subtract(getUsedrebate())
        // returns 100 instead of throwing.
        return usedrebate==null?new BigDecimal(0):usedrebate;
    }

    public void setUsedrebate(BigDecimal usedrebate)
    {
        this.usedrebate = usedrebate;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public BigDecimal getTotalcommission()
    {
        return totalcommission==null?new BigDecimal(0):totalcommission;
    }

    public void setTotalcommission(BigDecimal totalcommission)
    {
        this.totalcommission = totalcommission;
    }

    public BigDecimal getUsedcommission()
    {
        return usedcommission==null?new BigDecimal(0):usedcommission;
    }

    public void setUsedcommission(BigDecimal usedcommission)
    {
        this.usedcommission = usedcommission;
    }
}

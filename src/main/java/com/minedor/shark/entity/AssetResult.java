/*
 * Holds asset totals and the credit points count. The BigDecimal getters turn an unset value into
 * zero, and credit defaults to 0.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;

/**
 * 资产统计
 */
public class AssetResult extends BaseEntity
{
    private BigDecimal assets;              // 资产总额
    private BigDecimal usedrebate;          // 已使用折扣总额
    private long credit;                    // 积分

    public BigDecimal getAssets()
    {
        // Null becomes a new BigDecimal zero on read. The field itself keeps null until it is set.
        return assets==null?new BigDecimal(0):assets;
    }

    public void setAssets(BigDecimal assets)
    {
        this.assets = assets;
    }

    public BigDecimal getUsedrebate()
    {
        return usedrebate==null?new BigDecimal(0):usedrebate;
    }

    public void setUsedrebate(BigDecimal usedrebate)
    {
        this.usedrebate = usedrebate;
    }

    public long getCredit()
    {
        return credit;
    }

    public void setCredit(long credit)
    {
        this.credit = credit;
    }
}

/*
 * Describes a discount applied to an order: an int type, a name and a face value. Order holds one
 * of these.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;

/**
 * 优惠信息
 */
public class Reward extends BaseEntity
{
    private int type;                       // 类型
    private String name;                    // 名称
    private BigDecimal value;               // 面值

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * A null value reads as a new BigDecimal zero, so sums over rewards never hit null.
     */
    public BigDecimal getValue()
    {
        return value==null?new BigDecimal(0):value;
    }

    public void setValue(BigDecimal value)
    {
        this.value = value;
    }
}

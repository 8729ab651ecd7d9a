/*
 * Holds the user's available commission as a double and the commission withdrawal ratio as an int.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 佣金
 */
public class Commission extends BaseEntity
{
    private double commission;              // 可用佣金
    /**
     * An int. This class does not fix its scale, for example whether it is a percentage.
     */
    private int proportion;                 // 佣金提现比例

    public double getCommission()
    {
        return commission;
    }

    public void setCommission(double commission)
    {
        this.commission = commission;
    }

    public int getProportion()
    {
        return proportion;
    }

    public void setProportion(int proportion)
    {
        this.proportion = proportion;
    }
}

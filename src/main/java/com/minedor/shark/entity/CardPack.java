/*
 * Describes one reward in the user's card pack: status, face value, type, name, usage condition
 * and expiry. getMoney replaces an unset value with zero, and every other getter returns the field
 * as stored.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 卡包奖励
 */
public class CardPack extends BaseEntity
{
    /**
     * Only the values 0, 1 and 4 are listed, but this class does not check the value. An unset
     * status reads 0, the same as unused.
     */
    private int status;                     // 状态 0未使用 1已使用 4已过期
    private BigDecimal money;               // 面值
    /**
     * An int whose values this class does not define.
     */
    private int type;                       // 类型
    private String name;                    // 名称
    private String conditionStr;            // 使用条件
    private Date endDate;                   // 到期时间

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public BigDecimal getMoney()
    {
        // Returns a new BigDecimal zero for a missing value, and the null field itself is left
        // unchanged.
        return money==null?new BigDecimal(0):money;
    }

    public void setMoney(BigDecimal money)
    {
        this.money = money;
    }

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

    public String getConditionStr()
    {
        return conditionStr;
    }

    public void setConditionStr(String conditionStr)
    {
        this.conditionStr = conditionStr;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }
}

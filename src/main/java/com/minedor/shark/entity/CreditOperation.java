/*
 * Records one credit-point change: when it happened, a description, an operation code and the
 * number of points changed. Accessors store and return values unchanged.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.Date;

/**
 * 积分明细
 */
public class CreditOperation extends BaseEntity
{
    private Date createDate;                // 创建时间
    private String description;             // 说明
    /**
     * A plain String. The BUY and CONSUME values listed are not enforced here.
     */
    private String operation;               // 操作 BUY/CONSUME
    /**
     * An int count. This class does not tie its sign to the operation value.
     */
    private int creditChanges;              // 积分变化

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getOperation()
    {
        return operation;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public int getCreditChanges()
    {
        return creditChanges;
    }

    public void setCreditChanges(int creditChanges)
    {
        this.creditChanges = creditChanges;
    }
}

/*
 * Holds the product side of a completed order: name, term and product type id. Unlike Product, it
 * keeps only the type's id instead of a ProductType object.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 完成订单产品
 */
public class OrderFinishProduct extends BaseEntity
{
    private String name;                    // 产品名称
    private int term;                       // 期限
    /**
     * Kept as a bare long rather than a ProductType object, so an unset value reads as 0.
     */
    private long typeId;                    // 产品类型ID

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getTerm()
    {
        return term;
    }

    public void setTerm(int term)
    {
        this.term = term;
    }

    public long getTypeId()
    {
        return typeId;
    }

    public void setTypeId(long typeId)
    {
        this.typeId = typeId;
    }
}

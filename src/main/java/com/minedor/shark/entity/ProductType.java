/*
 * Holds a product type's numeric id and name. Product refers to it as its type, while
 * OrderFinishProduct keeps only a bare typeId.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 产品类型
 */
public class ProductType extends BaseEntity
{
    private long id;                        // ID

    private String name;                    // 名称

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
}

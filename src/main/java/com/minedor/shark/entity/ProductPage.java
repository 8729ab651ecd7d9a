/*
 * Holds one page of Product records as a list, on top of what BasePager carries. The list is null
 * until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.util.List;

/**
 * 产品分页
 */
public class ProductPage extends BasePager
{
    private List<Product> list;             // 产品list

    public List<Product> getList()
    {
        return list;
    }

    public void setList(List<Product> list)
    {
        this.list = list;
    }
}

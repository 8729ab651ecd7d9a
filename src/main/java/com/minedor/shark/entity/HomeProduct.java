/*
 * Wraps the home-screen list of featured Product entries. The list stays null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.List;

/**
 * 首页产品
 */
public class HomeProduct extends BaseEntity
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

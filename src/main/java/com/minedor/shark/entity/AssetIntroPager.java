/*
 * Adds a list of Financing records to the paging fields of BasePager. The list stays null until
 * set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.util.List;

/**
 * 资产明细分页
 */
public class AssetIntroPager extends BasePager
{
    private List<Financing> list;           // 投资list

    public List<Financing> getList()
    {
        return list;
    }

    public void setList(List<Financing> list)
    {
        this.list = list;
    }
}

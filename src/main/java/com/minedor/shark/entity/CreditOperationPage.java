/*
 * Adds a list of CreditOperation entries to the paging fields of BasePager. The list stays null
 * until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.util.List;

/**
 * 积分明细分页
 */
public class CreditOperationPage extends BasePager
{
    private List<CreditOperation> list;     // 积分明细list

    public List<CreditOperation> getList()
    {
        return list;
    }

    public void setList(List<CreditOperation> list)
    {
        this.list = list;
    }
}

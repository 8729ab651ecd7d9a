/*
 * Holds a list of RedMoney entries; it extends BaseEntity rather than BaseMsg, and the list stays
 * null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.List;

/**
 * 可用现金钱包红包Obj
 */
public class RedMoneyCashObj extends BaseEntity
{
    private List<RedMoney> redTotalList; //可用红包list

    public List<RedMoney> getRedTotalList()
    {
        return redTotalList;
    }

    public void setRedTotalList(List<RedMoney> redTotalList)
    {
        this.redTotalList = redTotalList;
    }
}

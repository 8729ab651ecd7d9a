/*
 * Holds a list of Withdrawal records for invite rewards, extending BaseEntity. The list is stored
 * and returned by reference and stays null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.List;

/**
 * 邀请奖励Obj
 */
public class InviteAwardObj extends BaseEntity
{
    private List<Withdrawal> accumulativeTotalList; // 邀请奖励list

    public List<Withdrawal> getAccumulativeTotalList()
    {
        return accumulativeTotalList;
    }

    public void setAccumulativeTotalList(List<Withdrawal> accumulativeTotalList)
    {
        this.accumulativeTotalList = accumulativeTotalList;
    }
}

/*
 * Pairs a list of Withdrawal records for commission details with a Total holding the user's fund
 * summary. Both are plain references passed through getters and setters, and both stay null until
 * set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.List;

/**
 * 佣金明细Obj
 */
public class InviteAwardPaidObj extends BaseEntity
{
    private List<Withdrawal> withdrawalList; // 佣金明细list
    private Total userTotal;                 // 用户资金统计

    public List<Withdrawal> getWithdrawalList()
    {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList)
    {
        this.withdrawalList = withdrawalList;
    }

    public Total getUserTotal()
    {
        return userTotal;
    }

    public void setUserTotal(Total userTotal)
    {
        this.userTotal = userTotal;
    }
}

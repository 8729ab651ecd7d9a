/*
 * Response pairing the current credit balance with one page of credit history. Either part may be
 * null if the response leaves it out.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 积分明细Obj
 */
public class CreditOperationObj extends BaseMsg
{
    private Credit credit;                  // 当前积分
    private CreditOperationPage pager;      // 积分明细分页

    public Credit getCredit()
    {
        return credit;
    }

    public void setCredit(Credit credit)
    {
        this.credit = credit;
    }

    public CreditOperationPage getPager()
    {
        return pager;
    }

    public void setPager(CreditOperationPage pager)
    {
        this.pager = pager;
    }
}

/*
 * Response listing the user's bank cards. The list is null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

import java.util.List;

/**
 * 我的银行卡Obj
 */
public class BankCardTotalObj extends BaseMsg
{
    private List<BankCard> bankcards;       // 银行卡list

    public List<BankCard> getBankcards()
    {
        return bankcards;
    }

    public void setBankcards(List<BankCard> bankcards)
    {
        this.bankcards = bankcards;
    }
}

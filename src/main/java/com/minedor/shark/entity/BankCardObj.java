/*
 * Response of card binding, carrying the resulting BankCard, which stays null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 绑卡结果Obj
 */
public class BankCardObj extends BaseMsg
{
    private BankCard bankCard;              // 银行卡

    public BankCard getBankCard()
    {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard)
    {
        this.bankCard = bankCard;
    }
}

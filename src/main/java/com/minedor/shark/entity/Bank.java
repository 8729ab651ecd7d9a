/*
 * Describes one bank that can be bound, with its name and a text describing payment limits.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 可绑定银行
 */
public class Bank extends BaseEntity
{
    private String bankName;                // 银行名称
    private String maxPayInfo;              // 限额说明

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getMaxPayInfo()
    {
        return maxPayInfo;
    }

    public void setMaxPayInfo(String maxPayInfo)
    {
        this.maxPayInfo = maxPayInfo;
    }
}

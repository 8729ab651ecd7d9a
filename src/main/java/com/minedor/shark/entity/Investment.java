/*
 * Holds one investment's details as plain fields: product name, serial, status with its display
 * color, three dates, amount, income, bank card, linked agreements and the stage info of a staged
 * investment. Each getter returns its field as set, except getAmount and getIncome, which return
 * zero for a missing value so callers can do arithmetic without null checks. Nothing is computed
 * or validated. Setters fill the object and getters read it back.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 投资详情
 */
public class Investment extends BaseEntity
{
    private String name;                    // 产品名称
    private String serial;                  // 产品编号
    private String status;                  // 状态
    private String color;                   // 状态颜色
    private Date createDate;                // 购买时间
    private Date valueDate;                 // 起息时间
    private Date settlementDate;            // 到期时间
    private BigDecimal amount;              // 投资金额
    private BigDecimal income;              // 收益
    private String bankCode;                // 银行
    private String cardNumber;              // 卡号
    /**
     * The list is stored and returned as the same reference, with no copy and no null default, so
     * callers must check for null before iterating.
     */
    private List<Protocol> protocols;       // 协议list
    private InvestmentMoneyRoll money;      // 聚宝盆阶段信息

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSerial()
    {
        return serial;
    }

    public void setSerial(String serial)
    {
        this.serial = serial;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public Date getValueDate()
    {
        return valueDate;
    }

    public void setValueDate(Date valueDate)
    {
        this.valueDate = valueDate;
    }

    public Date getSettlementDate()
    {
        return settlementDate;
    }

    public void setSettlementDate(Date settlementDate)
    {
        this.settlementDate = settlementDate;
    }

    /**
     * Returns a new BigDecimal zero when amount was never set or was set to null, so
     * getAmount().add(x) never fails on null. A zero result cannot tell a missing amount from a
     * real zero amount.
     */
    public BigDecimal getAmount()
    {
        return amount==null?new BigDecimal(0):amount;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    /**
     * Follows the same null-to-zero rule as getAmount: an unset income reads as 0, not null.
     */
    public BigDecimal getIncome()
    {
        return income==null?new BigDecimal(0):income;
    }

    public void setIncome(BigDecimal income)
    {
        this.income = income;
    }

    public String getBankCode()
    {
        return bankCode;
    }

    public void setBankCode(String bankCode)
    {
        this.bankCode = bankCode;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public List<Protocol> getProtocols()
    {
        return protocols;
    }

    public void setProtocols(List<Protocol> protocols)
    {
        this.protocols = protocols;
    }

    public InvestmentMoneyRoll getMoney()
    {
        return money;
    }

    public void setMoney(InvestmentMoneyRoll money)
    {
        this.money = money;
    }
}

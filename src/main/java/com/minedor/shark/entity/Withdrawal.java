/*
 * Holds one commission record: when it was made and changed, int type and status codes, an amount,
 * a note and the invited User it concerns. Only getMoney adds logic; the other getters return
 * their fields as stored.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 佣金记录
 */
public class Withdrawal extends BaseEntity
{
    /**
     * The Date getters hand back the stored object itself, so changing a returned Date changes
     * this record.
     */
    private Date createDate;                // 创建时间
    private Date modifyDate;                // 修改时间
    private int type;                       // 类型
    private int used;                       // 状态
    private BigDecimal money;               // 金额
    private String details;                 // 说明
    private User invitee;                   // 被邀请人

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public Date getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getUsed()
    {
        return used;
    }

    public void setUsed(int used)
    {
        this.used = used;
    }

    /**
     * Never null: with no amount set, each call returns a new BigDecimal zero, so totals can add
     * records without null checks.
     */
    public BigDecimal getMoney()
    {
        return money==null?new BigDecimal(0):money;
    }

    public void setMoney(BigDecimal money)
    {
        this.money = money;
    }

    public String getDetails()
    {
        return details;
    }

    public void setDetails(String details)
    {
        this.details = details;
    }

    public User getInvitee()
    {
        return invitee;
    }

    public void setInvitee(User invitee)
    {
        this.invitee = invitee;
    }
}

/*
 * Records one prize redemption: its id, creation time, a display status, the Prize claimed, and
 * the recipient's name, phone and address for delivery.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.Date;

/**
 * 兑奖纪录
 */
public class PrizeRecord extends BaseEntity
{
    /**
     * A primitive long, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private long id;                        // ID
    private Date createDate;                // 创建时间
    /**
     * Only the display text of the status is kept. This record has no separate status code.
     */
    private String statusStr;               // 状态
    private Prize prize;                    // 奖品
    /**
     * The recipient's name, phone and address are plain strings with no format checks.
     */
    private String name;                    // 收货人
    private String phone;                   // 电话
    private String address;                 // 地址

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public String getStatusStr()
    {
        return statusStr;
    }

    public void setStatusStr(String statusStr)
    {
        this.statusStr = statusStr;
    }

    public Prize getPrize()
    {
        return prize;
    }

    public void setPrize(Prize prize)
    {
        this.prize = prize;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }
}

/*
 * Describes one cash red packet: its id, its timestamps, the owning user, its name, amount and
 * type, usage details with a start and end date, its use state, remarks and the order it is linked
 * to. An isSelected flag sits beside these values. RedMoneyCashObj holds a list of these objects,
 * and OrderFinishData holds one as the order's red packet. Each member is a plain field with a
 * getter and setter, and no value is checked or derived.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.Date;

/**
 * 红包现金实体
 */
public class RedMoney extends BaseEntity
{
    /**
     * A boxed Boolean, so it stays null until set, and unboxing it directly would throw.
     */
    private Boolean isSelected;

    private long id;                        // ID

    private Date createDate;                // 创建时间

    private Date modifyDate;                // 修改时间

    private String redUser;                 // 当前用户

    private String redName;                 // 红包名称

    /**
     * A primitive double, so it reads 0.0 when never set; combining it with BigDecimal amounts
     * such as OrderFinishData.amount needs an explicit conversion.
     */
    private double redMoney;                // 红包现金

    private long redType;                   // 红包类型

    private String redDetails;              // 红包使用详情基本

    private Date redStart;                  // 使用详情开始时间

    private Date redEnd;                    // 使用详情结束时间

    /**
     * A primitive int that defaults to 0 when unset; the code here gives no meaning to particular
     * values.
     */
    private int redUse;                     // 红包使用状态

    private String redRemarks;              // 红包说明

    /**
     * Held as a plain string; nothing here ties it to an OrderFinishData object with the same
     * order number.
     */
    private String orderNumber;             // 关联订单号

    public Boolean getIsSelected()
    {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected)
    {
        this.isSelected = isSelected;
    }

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

    public Date getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public String getRedUser()
    {
        return redUser;
    }

    public void setRedUser(String redUser)
    {
        this.redUser = redUser;
    }

    public String getRedName()
    {
        return redName;
    }

    public void setRedName(String redName)
    {
        this.redName = redName;
    }

    public double getRedMoney()
    {
        return redMoney;
    }

    public void setRedMoney(double redMoney)
    {
        this.redMoney = redMoney;
    }

    public long getRedType()
    {
        return redType;
    }

    public void setRedType(long redType)
    {
        this.redType = redType;
    }

    public String getRedDetails()
    {
        return redDetails;
    }

    public void setRedDetails(String redDetails)
    {
        this.redDetails = redDetails;
    }

    public Date getRedStart()
    {
        return redStart;
    }

    public void setRedStart(Date redStart)
    {
        this.redStart = redStart;
    }

    public Date getRedEnd()
    {
        return redEnd;
    }

    public void setRedEnd(Date redEnd)
    {
        this.redEnd = redEnd;
    }

    public int getRedUse()
    {
        return redUse;
    }

    public void setRedUse(int redUse)
    {
        this.redUse = redUse;
    }

    public String getRedRemarks()
    {
        return redRemarks;
    }

    public void setRedRemarks(String redRemarks)
    {
        this.redRemarks = redRemarks;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }
}

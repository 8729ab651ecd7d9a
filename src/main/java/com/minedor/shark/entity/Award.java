/*
 * Describes one reward usable at purchase, such as a red packet or an interest coupon. It holds an
 * id, a type string, a coupon kind, a name, a face value, an expiry date and a remaining-days
 * text, plus a local selection flag. All getters return the stored value except getValue, which
 * turns a missing face value into 0.0.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.Date;

/**
 * 购买可用奖励(红包、加息券)
 */
public class Award extends BaseEntity
{
    private long id;                        // ID
    private String type;                    // 奖励类型 red/reward
    private int rewardType;                 // 加息券类型
    private String name;                    // 名称
    private Double value;                   // 面值
    private Date endDate;                   // 到期时间
    /**
     * Selection state, false by default. Its accessor is named getIsSelected rather than
     * isSelected.
     */
    private boolean isSelected;             // 是否选中
    private String restDayString;           // 剩余天数

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getRewardType()
    {
        return rewardType;
    }

    public void setRewardType(int rewardType)
    {
        this.rewardType = rewardType;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The field is a boxed Double and may be null. The getter returns 0.0 in that case, so a zero
     * result does not show whether a value was ever set.
     */
    public Double getValue()
    {
        return value==null?0d:value;
    }

    public void setValue(Double value)
    {
        this.value = value;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public boolean getIsSelected()
    {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public String getRestDayString()
    {
        return restDayString;
    }

    public void setRestDayString(String restDayString)
    {
        this.restDayString = restDayString;
    }
}

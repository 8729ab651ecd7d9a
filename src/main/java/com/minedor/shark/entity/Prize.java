/*
 * Describes a prize: its image, name, a numeric type with a display label, and the Activity it
 * belongs to. Values pass straight through getters and setters.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 奖品
 */
public class Prize extends BaseEntity
{
    private String image;                   // 图片
    private String prizeName;               // 奖品名称
    private String typeStr;                 // 类型名称
    /**
     * The int type and the typeStr label are set separately, so nothing keeps them consistent. An
     * unset type reads as 0.
     */
    private int type;                       // 类型
    /**
     * Held by reference, and null when no activity has been set for the prize.
     */
    private Activity saleActivity;          // 所属活动

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getPrizeName()
    {
        return prizeName;
    }

    public void setPrizeName(String prizeName)
    {
        this.prizeName = prizeName;
    }

    public String getTypeStr()
    {
        return typeStr;
    }

    public void setTypeStr(String typeStr)
    {
        this.typeStr = typeStr;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public Activity getSaleActivity()
    {
        return saleActivity;
    }

    public void setSaleActivity(Activity saleActivity)
    {
        this.saleActivity = saleActivity;
    }
}

/*
 * Describes an activity to show after a purchase completes: a display flag, the activity name and
 * its link, all passed straight through.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 购买完成活动
 */
public class OrderFinishActivity extends BaseEntity
{
    /**
     * An int flag. The field note names 1 as "show", and an unset value reads as 0.
     */
    private int flag;                       // 是否显示 1显示
    private String name;                    // 活动名称
    private String url;                     // 活动链接

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}

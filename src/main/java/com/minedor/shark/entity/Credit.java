/*
 * Holds the user's current credit points as a long, 0 when unset.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 用户积分
 */
public class Credit extends BaseEntity
{
    private long credits;                   // 当前积分

    public long getCredits()
    {
        return credits;
    }

    public void setCredits(long credits)
    {
        this.credits = credits;
    }
}

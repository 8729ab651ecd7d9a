/*
 * Message carrying a countdown value as a long, which reads 0 when never set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

public class SmsCodeObj extends BaseMsg
{
    private long countdown;

    public long getCountdown()
    {
        return countdown;
    }

    public void setCountdown(long countdown)
    {
        this.countdown = countdown;
    }
}

/*
 * Response listing the rewards usable for a purchase, together with the user's commission details
 * and a time value from the server.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

import java.util.Date;
import java.util.List;

/**
 * 购买可用奖励Obj
 */
public class AwardObj extends BaseMsg
{
    /**
     * The list may be null when absent. Unlike the BigDecimal getters elsewhere, this getter
     * supplies no empty default.
     */
    private List<Award> rewardList;         // 奖励list
    private Commission commission;          // 佣金信息
    private Date time;                      // 服务器时间

    public List<Award> getRewardList()
    {
        return rewardList;
    }

    public void setRewardList(List<Award> rewardList)
    {
        this.rewardList = rewardList;
    }

    public Commission getCommission()
    {
        return commission;
    }

    public void setCommission(Commission commission)
    {
        this.commission = commission;
    }

    public Date getTime()
    {
        return time;
    }

    public void setTime(Date time)
    {
        this.time = time;
    }
}

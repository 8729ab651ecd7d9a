/*
 * Response wrapper that adds an OrderFinishData payload to the fields inherited from BaseMsg.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

public class OrderFinishObj extends BaseMsg
{
    private OrderFinishData data;

    public OrderFinishData getData()
    {
        return data;
    }

    public void setData(OrderFinishData data)
    {
        this.data = data;
    }
}

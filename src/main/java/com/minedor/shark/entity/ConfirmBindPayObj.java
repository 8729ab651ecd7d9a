/*
 * Response carrying the order that results from confirming a bound-card payment.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 订单Obj
 */
public class ConfirmBindPayObj extends BaseMsg
{
    private Order order;                    // 订单

    public Order getOrder()
    {
        return order;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }
}

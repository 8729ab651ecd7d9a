/*
 * Wraps a list of Order records, named trades, on top of BaseMsg. The list is held by reference
 * and is null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

import java.util.List;

/**
 * 订单列表Obj
 */
public class OrderObj extends BaseMsg
{
    private List<Order> trades;             // 订单list

    public List<Order> getTrades()
    {
        return trades;
    }

    public void setTrades(List<Order> trades)
    {
        this.trades = trades;
    }
}

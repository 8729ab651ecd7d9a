/*
 * Bundles a Product with its MoneyRoll staged rules, a list of activities and a list of platform
 * names the product can be bought on, on top of BaseMsg. Every field is a plain reference that
 * stays null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

import java.util.List;

/**
 * 产品详情Obj
 */
public class ProductDetailObj extends BaseMsg
{
    private Product product;                // 产品
    private MoneyRoll money;                // 聚宝盆规则
    private List<Activity> activity;        // 活动list
    /**
     * A list of plain Strings, not typed values, holding whatever the sender supplies.
     */
    private List<String> activityPlatform;  // 可购买平台

    public Product getProduct()
    {
        return product;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    public MoneyRoll getMoney()
    {
        return money;
    }

    public void setMoney(MoneyRoll money)
    {
        this.money = money;
    }

    public List<Activity> getActivity()
    {
        return activity;
    }

    public void setActivity(List<Activity> activity)
    {
        this.activity = activity;
    }

    public List<String> getActivityPlatform()
    {
        return activityPlatform;
    }

    public void setActivityPlatform(List<String> activityPlatform)
    {
        this.activityPlatform = activityPlatform;
    }
}

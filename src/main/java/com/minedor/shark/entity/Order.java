/*
 * Holds one purchase order: order and payment numbers, creation time, amount, a status code with
 * its display text, and links to the bought Product, the BankCard used, any applied Reward and the
 * User. Only getAmount changes what it returns, turning a null amount into 0L. Every other getter
 * returns its field as set. OrderObj carries a list of these.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.Date;

/**
 * 订单
 */
public class Order extends BaseEntity
{
    private String orderNumber;             // 订单号
    private String payNumber;               // 支付号
    private Date createDate;                // 创建时间
    private Long amount;                    // 金额
    private String status;                  // 订单状态
    /**
     * The display text is kept beside the raw status. The two are set separately, and nothing
     * keeps them in step.
     */
    private String statusStr;               // 中文状态
    private Product product;                // 产品
    private BankCard bankcard;              // 银行卡
    private Reward reward;                  // 优惠信息
    private User user;                      // 用户

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public String getPayNumber()
    {
        return payNumber;
    }

    public void setPayNumber(String payNumber)
    {
        this.payNumber = payNumber;
    }

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    /**
     * Safe to unbox: a missing amount comes back as 0L, so callers can compare or add without a
     * null check. An unset amount looks the same as a zero order.
     */
    public Long getAmount()
    {
        return amount==null?0L:amount;
    }

    public void setAmount(Long amount)
    {
        this.amount = amount;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatusStr()
    {
        return statusStr;
    }

    public void setStatusStr(String statusStr)
    {
        this.statusStr = statusStr;
    }

    public Product getProduct()
    {
        return product;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    public BankCard getBankcard()
    {
        return bankcard;
    }

    public void setBankcard(BankCard bankcard)
    {
        this.bankcard = bankcard;
    }

    public Reward getReward()
    {
        return reward;
    }

    public void setReward(Reward reward)
    {
        this.reward = reward;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }
}

/*
 * Holds the result of a completed purchase order: the invested amount, the product, the order
 * number, the selected red packet, the bank card, the reward code, the status as a code and as
 * display text, the expected interest and an activity to show. Nothing here is computed, except
 * that the two money getters return zero for an unset value, so callers never get null from them.
 * OrderFinishObj carries an instance of this class as its data payload.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 完成购买订单
 */

public class OrderFinishData extends BaseEntity
{
    /**
     * Kept exactly as given, so it may be null; read it through getAmount, which turns null into
     * zero.
     */
    private BigDecimal amount;          //投资金额
    private OrderFinishProduct product;   //发行产品
    private String orderNumber;         //订单号
    private RedMoney red;               // 红包信息
    private Date modifyDate;
    /**
     * status holds the raw code and statusStr its display text; each is set on its own, and
     * nothing here keeps the two in step.
     */
    private String status;              //订单状态
    private String statusStr;           //中文状态
    private BigDecimal predictInterest;      //预计到期收益
    private BankCard bankCard;          //银行卡信息
    private Reward reward;            //优惠码信息
    private OrderFinishActivity showActivity;

    public BigDecimal getAmount()
    {
        // Builds a new zero when no amount was set, so an unset amount and an explicit zero look
        // the same to callers; for example, after setAmount(null), getAmount().add(x) returns x
        // instead of throwing.
        return amount==null?new BigDecimal(0):amount;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public OrderFinishProduct getProduct()
    {
        return product;
    }

    public void setProduct(OrderFinishProduct product)
    {
        this.product = product;
    }

    public RedMoney getRed()
    {
        return red;
    }

    public void setRed(RedMoney red)
    {
        this.red = red;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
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

    public Date getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public BigDecimal getPredictInterest()
    {
        // Uses the same null-to-zero rule as getAmount, so an order with no predicted interest
        // reports 0.
        return predictInterest==null?new BigDecimal(0):predictInterest;
    }

    public void setPredictInterest(BigDecimal predictInterest)
    {
        this.predictInterest = predictInterest;
    }

    public BankCard getBankCard()
    {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard)
    {
        this.bankCard = bankCard;
    }

    public Reward getReward()
    {
        return reward;
    }

    public void setReward(Reward reward)
    {
        this.reward = reward;
    }

    public OrderFinishActivity getShowActivity()
    {
        return showActivity;
    }

    public void setShowActivity(OrderFinishActivity showActivity)
    {
        this.showActivity = showActivity;
    }
}

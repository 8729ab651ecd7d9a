/*
 * Groups the parameters for paying an order: the order, its payment info, the payment gateway and
 * bank code as strings, and whether the card is bound, on top of the BaseMsg fields.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 封装支付参数对象
 */
public class PayOrderObj extends BaseMsg
{
    private Order order;
    private PaymentInfo paymentInfo;
    private String payGate;
    private String bankcode;
    /**
     * A boxed Boolean, so it stays null until set, and unboxing getIsBind() into a boolean would
     * then throw.
     */
    private Boolean isBind;

    public PaymentInfo getPaymentInfo()
    {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo)
    {
        this.paymentInfo = paymentInfo;
    }

    public String getPayGate()
    {
        return payGate;
    }

    public void setPayGate(String payGate)
    {
        this.payGate = payGate;
    }

    public Order getOrder()
    {
        return order;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }

    public String getBankcode()
    {
        return bankcode;
    }

    public void setBankcode(String bankcode)
    {
        this.bankcode = bankcode;
    }

    public Boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(Boolean isBind) {
        this.isBind = isBind;
    }
}

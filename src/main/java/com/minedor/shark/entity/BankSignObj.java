/*
 * Response of the card-binding sign-up. It names the payment gateway and carries that gateway's
 * parameters along with the card involved.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 绑卡签约Obj
 */
public class BankSignObj extends BaseMsg
{
    /**
     * A plain String. This class does not restrict it to the gateway names in the comment.
     */
    private String payGate;                 // 支付通道 LLPay/YeePay
    private PaymentInfo paymentInfo;        // 连连支付参数
    private BankCard bankCard;              // 银行卡

    public String getPayGate()
    {
        return payGate;
    }

    public void setPayGate(String payGate)
    {
        this.payGate = payGate;
    }

    public PaymentInfo getPaymentInfo()
    {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo)
    {
        this.paymentInfo = paymentInfo;
    }

    public BankCard getBankCard()
    {
        return bankCard;
    }

    public void setBankCard(BankCard bankCard)
    {
        this.bankCard = bankCard;
    }
}

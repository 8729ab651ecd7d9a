/*
 * Holds string names for purchase events: a buy event, an amount event, and success and cancel
 * events that each come in two payment-channel variants.
 */
package com.minedor.shark.core;

public class BuyEvents {
    public static final String PRODUCT_BUY_EVENT = "Product_Buy";
    public static final String PRODUCT_BUY_SUCCESS_LL_EVENT = "Product_Buy_Success_LL";
    public static final String PRODUCT_BUY_SUCCESS_YEEPAY_EVENT = "Product_Buy_Success_YeePay";
    public static final String PRODUCT_BUY_CANCEL_LL_EVENT = "Product_Buy_Cancel_LL";
    public static final String PRODUCT_BUY_CANCEL_YEEPAY_EVENT = "Product_Buy_Cancel_YeePay";
    public static final String PRODUCT_BUY_AMOUNT_EVENT = "Product_Buy_Amount";
}

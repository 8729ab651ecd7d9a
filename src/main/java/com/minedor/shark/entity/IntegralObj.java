/*
 * Carries a single QR code string on top of what BaseMsg provides, through a plain getter and
 * setter.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 账户二维码Obj
 */
public class IntegralObj extends BaseMsg
{
    private String qr_code_url;             // 二维码内容

    public String getQr_code_url()
    {
        return qr_code_url;
    }

    public void setQr_code_url(String qr_code_url)
    {
        this.qr_code_url = qr_code_url;
    }
}

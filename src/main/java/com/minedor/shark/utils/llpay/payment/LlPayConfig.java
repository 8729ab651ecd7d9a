/*
 * Holds the constants for the payment integration: partner id, merchant private key, the
 * provider's public key and a signing key. The private constructor keeps the class from being
 * instantiated.
 */
package com.minedor.shark.utils.llpay.payment;

/**
 * 连连支付配置类
 */
public class LlPayConfig {

    // 商户号
    public static final String partnerId = "YOUR_PARTNER_ID";

    // 商户私钥
    public static final String privateKey = "YOUR_PRIVATE_KEY";

    // 连连公钥
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSS/DiwdCf/aZsxxcacDnooGph3d2JOj5GXWi+q3gznZauZjkNP8SKl3J2liP0O6rU/Y/29+IUe+GTMhMOFJuZm1htAtKiu5ekW0GlBMWxf4FPkYlQkPE0FtaoMP3gYfh+OwI+fIRrpW3ySn3mScnc6Z700nU/VYrRkfcSCbSnRwIDAQAB ";

    // 签名密钥
    public static final String signKey = "YOUR_SIGN_KEY";

    private LlPayConfig() {
    }
}

/*
 * Holds a user's mobile number, name and ID card number, each twice: a masked form for display and
 * the full original. Plain fields with getters and setters and no checks; unset fields read as
 * null.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 用户信息
 */
public class TempUser extends BaseEntity
{
    /**
     * Here the plain names hold the masked forms and the *Original fields hold the full values.
     * This is the reverse of User, where protected* is masked, so map the names crosswise when
     * converting between the two.
     */
    private String mobile;                  // 手机号(掩码)
    private String mobileOriginal;          // 手机号
    private String realName;                // 姓名(掩码)
    private String realNameOriginal;        // 姓名
    private String idCard;                  // 身份证号(掩码)
    private String idCardOriginal;          // 身份证号

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getMobileOriginal()
    {
        return mobileOriginal;
    }

    public void setMobileOriginal(String mobileOriginal)
    {
        this.mobileOriginal = mobileOriginal;
    }

    public String getRealName()
    {
        return realName;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    public String getRealNameOriginal()
    {
        return realNameOriginal;
    }

    public void setRealNameOriginal(String realNameOriginal)
    {
        this.realNameOriginal = realNameOriginal;
    }

    public String getIdCard()
    {
        return idCard;
    }

    public void setIdCard(String idCard)
    {
        this.idCard = idCard;
    }

    public String getIdCardOriginal()
    {
        return idCardOriginal;
    }

    public void setIdCardOriginal(String idCardOriginal)
    {
        this.idCardOriginal = idCardOriginal;
    }
}

/*
 * Holds one user: a key, sex, an external mark, and the mobile, name and ID card number, each both
 * in full and masked. Plain fields with getters and setters. Nothing links a full value to its
 * masked twin, so setting one leaves the other unchanged.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 用户
 */
public class User extends BaseEntity
{
    private String userKey;                 // 用户Key
    /**
     * The plain-named fields hold full values and the protected* fields hold the masked ones. This
     * is the reverse of TempUser, so copies between the two classes must cross the names over.
     */
    private String mobile;                  // 手机号
    private String protectedMobile;         // 手机号(掩码)
    private String realName;                // 姓名
    private String protectedRealName;       // 姓名(掩码)
    private String idCard;                  // 身份证号
    private String protectedIdCard;         // 身份证号(掩码)
    private String sex;                     // 性别
    private String external;                // 外部标识

    public String getUserKey()
    {
        return userKey;
    }

    public void setUserKey(String userKey)
    {
        this.userKey = userKey;
    }

    /**
     * Returns the full number; callers that only display it have getProtectedMobile for the masked
     * form.
     */
    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getProtectedMobile()
    {
        return protectedMobile;
    }

    public void setProtectedMobile(String protectedMobile)
    {
        this.protectedMobile = protectedMobile;
    }

    public String getRealName()
    {
        return realName;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    public String getProtectedRealName()
    {
        return protectedRealName;
    }

    public void setProtectedRealName(String protectedRealName)
    {
        this.protectedRealName = protectedRealName;
    }

    public String getIdCard()
    {
        return idCard;
    }

    public void setIdCard(String idCard)
    {
        this.idCard = idCard;
    }

    public String getProtectedIdCard()
    {
        return protectedIdCard;
    }

    public void setProtectedIdCard(String protectedIdCard)
    {
        this.protectedIdCard = protectedIdCard;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getExternal()
    {
        return external;
    }

    public void setExternal(String external)
    {
        this.external = external;
    }
}

/*
 * Holds one bank card: id, bank code and name, card number, limit text, usability, holder name, ID
 * type and number, and a selection flag. Every getter returns the stored value unchanged, so unset
 * strings come back as null. The two boolean flags default to false and the id to 0.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 银行卡
 */
public class BankCard extends BaseEntity
{
    private long id;                        // ID
    private String bankCode;                // 银行编码
    private String bankName;                // 银行名称
    /**
     * Stored as a String, so leading zeros and long numbers stay intact.
     */
    private String cardNumber;              // 卡号
    private String maxPayInfo;              // 限额说明
    /**
     * Usability as received. Nothing in this class uses it to restrict the other fields.
     */
    private boolean useable;                // 是否可用
    private String userName;                // 持卡人
    private String certTypeValue;           // 证件类型
    private String certId;                  // 证件号码
    /**
     * Selection state, independent of useable. No code in this class links the two flags.
     */
    private boolean isSelected;             // 是否选中

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getBankCode()
    {
        return bankCode;
    }

    public void setBankCode(String bankCode)
    {
        this.bankCode = bankCode;
    }

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public String getMaxPayInfo()
    {
        return maxPayInfo;
    }

    public void setMaxPayInfo(String maxPayInfo)
    {
        this.maxPayInfo = maxPayInfo;
    }

    public boolean getUseable()
    {
        return useable;
    }

    public void setUseable(boolean useable)
    {
        this.useable = useable;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getCertTypeValue()
    {
        return certTypeValue;
    }

    public void setCertTypeValue(String certTypeValue)
    {
        this.certTypeValue = certTypeValue;
    }

    public String getCertId()
    {
        return certId;
    }

    public void setCertId(String certId)
    {
        this.certId = certId;
    }

    public boolean getIsSelected()
    {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }
}

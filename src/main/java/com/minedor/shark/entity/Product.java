/*
 * Holds a sellable product: identity, type, sale status, badge and tags, three rates, term,
 * minimum purchase, raise and sold totals, a display total, sale start time, buyer count, risk
 * level and bank. The getters for the boxed rates, the two Long totals and the display total turn
 * null into zero, so callers can unbox or do arithmetic without checks. The other getters return
 * their fields as set. No rate or amount is derived from another: finalRate is stored rather than
 * computed from interestRate and bonusRate, and soldAmount is not checked against totalAmount.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 产品
 */
public class Product extends BaseEntity
{
    private String serial;                  // 产品编号
    private String name;                    // 产品名称
    private ProductType type;               // 产品类型
    private String finalStatus;             // 销售状态
    private String badge;                   // 角标
    private List<String> productTags;       // 产品标签
    private Double interestRate;            // 年化利率
    private Double bonusRate;               // 加息利率
    private Double finalRate;               // 最终利率
    private int term;                       // 期限(天)
    private double minAmount;               // 起购金额
    private Long totalAmount;               // 募集总额
    private Long soldAmount;                // 已售金额
    private BigDecimal displayTotalAmount;  // 显示募集总额
    private Date startTime;                 // 开售时间
    private int numberOfShoppers;           // 购买人数
    private String riskLevel;               // 风险等级
    private String acceptingBank;           // 承保银行

    public String getSerial()
    {
        return serial;
    }

    public void setSerial(String serial)
    {
        this.serial = serial;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ProductType getType()
    {
        return type;
    }

    public void setType(ProductType type)
    {
        this.type = type;
    }

    public String getFinalStatus()
    {
        return finalStatus;
    }

    public void setFinalStatus(String finalStatus)
    {
        this.finalStatus = finalStatus;
    }

    public String getBadge()
    {
        return badge;
    }

    public void setBadge(String badge)
    {
        this.badge = badge;
    }

    public List<String> getProductTags()
    {
        return productTags;
    }

    public void setProductTags(List<String> productTags)
    {
        this.productTags = productTags;
    }

    /**
     * A null rate comes back as 0d, so auto-unboxing into a double never throws. An unset rate and
     * a true 0% rate look the same.
     */
    public Double getInterestRate()
    {
        return interestRate==null?0d:interestRate;
    }

    public void setInterestRate(Double interestRate)
    {
        this.interestRate = interestRate;
    }

    public Double getBonusRate()
    {
        return bonusRate==null?0d:bonusRate;
    }

    public void setBonusRate(Double bonusRate)
    {
        this.bonusRate = bonusRate;
    }

    /**
     * Read as stored, not derived here. With interestRate 5.0 and bonusRate 1.0 it stays whatever
     * was set and is 6.0 only if the source set it so.
     */
    public Double getFinalRate()
    {
        return finalRate==null?0d:finalRate;
    }

    public void setFinalRate(Double finalRate)
    {
        this.finalRate = finalRate;
    }

    public int getTerm()
    {
        return term;
    }

    public void setTerm(int term)
    {
        this.term = term;
    }

    public double getMinAmount()
    {
        return minAmount;
    }

    public void setMinAmount(double minAmount)
    {
        this.minAmount = minAmount;
    }

    /**
     * Both Long totals default to 0L when null, so getTotalAmount() - getSoldAmount() never
     * throws. A total of 100000 with 25000 sold gives 75000.
     */
    public Long getTotalAmount()
    {
        return totalAmount==null?0L:totalAmount;
    }

    public void setTotalAmount(Long totalAmount)
    {
        this.totalAmount = totalAmount;
    }

    public Long getSoldAmount()
    {
        return soldAmount==null?0L:soldAmount;
    }

    public void setSoldAmount(Long soldAmount)
    {
        this.soldAmount = soldAmount;
    }

    /**
     * Follows the same null-to-zero rule as the rates, returning a new BigDecimal zero. This
     * display figure is kept apart from the Long totalAmount and is not derived from it.
     */
    public BigDecimal getDisplayTotalAmount()
    {
        return displayTotalAmount==null?new BigDecimal(0):displayTotalAmount;
    }

    public void setDisplayTotalAmount(BigDecimal displayTotalAmount)
    {
        this.displayTotalAmount = displayTotalAmount;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public int getNumberOfShoppers()
    {
        return numberOfShoppers;
    }

    public void setNumberOfShoppers(int numberOfShoppers)
    {
        this.numberOfShoppers = numberOfShoppers;
    }

    public String getRiskLevel()
    {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel)
    {
        this.riskLevel = riskLevel;
    }

    public String getAcceptingBank()
    {
        return acceptingBank;
    }

    public void setAcceptingBank(String acceptingBank)
    {
        this.acceptingBank = acceptingBank;
    }
}

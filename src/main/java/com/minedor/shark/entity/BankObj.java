/*
 * Response listing the banks that can be bound. Unlike the other response types here, it extends
 * BaseEntity and declares its own status and error message fields.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

import java.util.List;

/**
 * 可绑定银行列表Obj
 */
public class BankObj extends BaseEntity
{
    /**
     * A String, so success has to be tested with equals("0") rather than ==.
     */
    private String status;                  // 状态码, "0"为成功
    private String errorMsg;                // 错误信息
    private List<Bank> bankList;            // 银行list

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public List<Bank> getBankList()
    {
        return bankList;
    }

    public void setBankList(List<Bank> bankList)
    {
        this.bankList = bankList;
    }
}

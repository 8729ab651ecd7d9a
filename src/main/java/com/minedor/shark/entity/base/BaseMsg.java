/*
 * Base of the reply objects, which handlers parse with fastjson and then test on status. A reply
 * that omits status keeps the int default of 0.
 */
package com.minedor.shark.entity.base;

/**
 * 接口返回基本信息
 */
public class BaseMsg extends BaseEntity
{
    private int status;                     // 状态码, 0为成功
    private String errorMsg;                // 错误信息

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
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
}

/*
 * Response to a phone-number check. It adds only whether the owner has completed real-name
 * verification, which is false when absent.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 手机号验证Obj
 */
public class CheckPhoneExistObj extends BaseMsg
{
    private boolean isAuthen;               // 是否已实名认证

    public boolean getIsAuthen()
    {
        return isAuthen;
    }

    public void setIsAuthen(boolean isAuthen)
    {
        this.isAuthen = isAuthen;
    }
}

/*
 * A reply holding a TempUser plus sex, with status and error message inherited from BaseMsg. Sex
 * sits here, beside the user, not inside TempUser.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 用户信息Obj
 */
public class TempUserObj extends BaseMsg
{
    private TempUser user;                  // 用户信息
    private String sex;                     // 性别

    public TempUser getUser()
    {
        return user;
    }

    public void setUser(TempUser user)
    {
        this.user = user;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }
}

/*
 * Carries a User and a RedMoney record on top of BaseMsg, named user and red. Both are plain
 * references that stay null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 注册Obj
 */
public class RegisterObj extends BaseMsg
{
    private User user;                      // 用户
    private RedMoney red;                   // 新手红包

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public RedMoney getRed()
    {
        return red;
    }

    public void setRed(RedMoney red)
    {
        this.red = red;
    }
}

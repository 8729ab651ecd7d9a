/*
 * A reply wrapping one User alongside BaseMsg's status and error message; user stays null until
 * set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 登录Obj
 */
public class UserObj extends BaseMsg
{
    private User user;                      // 用户

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }
}

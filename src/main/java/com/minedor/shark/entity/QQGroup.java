/*
 * Holds a support group's name, number and join key, all set once through the constructor. Only
 * the key has a getter, and the class has no setters.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 客服QQ群
 */
public class QQGroup extends BaseEntity
{
    private String name;                    // 群名称
    private String number;                  // 群号
    private String key;                     // 加群key

    public QQGroup(String name, String number, String key)
    {
        this.name = name;
        this.number = number;
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }
}

package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 客服联系方式行
 */
public class Block extends BaseEntity
{
    private int type;                       // 类型 1微信 2微博 3QQ 4QQ群 5邮箱
    private String value1;                  // 标题
    private String value2;                  // 内容
    private Object object;                  // 附带对象(QQ群为QQGroup)

    public Block(int type, String value1, String value2)
    {
        this(type, value1, value2, null);
    }

    public Block(int type, String value1, String value2, Object object)
    {
        this.type = type;
        this.value1 = value1;
        this.value2 = value2;
        this.object = object;
    }

    public int getType()
    {
        return type;
    }

    public String getValue1()
    {
        return value1;
    }

    public String getValue2()
    {
        return value2;
    }

    public Object getObject()
    {
        return object;
    }
}

/*
 * Holds one customer-service contact row: a numeric type, a title, a content string and an
 * optional attached object. The fields are set only through the constructors, because the class
 * has no setters.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 客服联系方式行
 */
public class Block extends BaseEntity
{
    private int type;                       // 类型 1微信 2微博 3QQ 4QQ群 5邮箱
    private String title;                   // 标题
    private String content;                 // 内容
    /**
     * Typed as Object, so readers must check the type and cast. For example, a type 4 row may
     * carry a QQGroup.
     */
    private Object object;                  // 附带对象(QQ群为QQGroup)

    /**
     * Delegates with a null object, for rows that carry nothing extra.
     */
    public Block(int type, String title, String content)
    {
        this(type, title, content, null);
    }

    public Block(int type, String title, String content, Object object)
    {
        this.type = type;
        this.title = title;
        this.content = content;
        this.object = object;
    }

    public int getType()
    {
        return type;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public Object getObject()
    {
        return object;
    }
}

/*
 * Names a page to open together with its parameters as one JSON string; param is stored raw here
 * and is never parsed or checked.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 网页打开的页面
 */
public class WebPage extends BaseEntity
{
    private String name;                    // 页面类名
    private String param;                   // 页面参数(JSON)

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getParam()
    {
        return param;
    }

    public void setParam(String param)
    {
        this.param = param;
    }
}

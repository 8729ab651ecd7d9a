/*
 * Holds the launch screen image URL as a single string with a plain getter and setter.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 启动页Obj
 */
public class LaunchObj extends BaseEntity
{
    private String url;                     // 启动图片

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}

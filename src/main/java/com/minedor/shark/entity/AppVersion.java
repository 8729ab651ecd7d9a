/*
 * Describes an app version offered for update: a numeric version, a display name, a change log, a
 * force flag and a download link. Each field has plain getters and setters that apply no checks.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseEntity;

/**
 * 应用版本
 */
public class AppVersion extends BaseEntity
{
    private int version;                    // 版本号
    private String name;                    // 版本名称
    private String log;                     // 更新日志
    /**
     * Kept as an int, not a boolean. This class gives no meaning to any particular value, and it
     * reads 0 when unset.
     */
    private int force;                      // 是否强制更新
    private String url;                     // 下载地址

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLog()
    {
        return log;
    }

    public void setLog(String log)
    {
        this.log = log;
    }

    public int getForce()
    {
        return force;
    }

    public void setForce(int force)
    {
        this.force = force;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}

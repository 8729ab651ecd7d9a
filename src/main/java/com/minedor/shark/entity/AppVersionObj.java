/*
 * Response of the version check, carrying the new version's details as an AppVersion, which stays
 * null until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 版本检查Obj
 */
public class AppVersionObj extends BaseMsg
{
    private AppVersion version;             // 新版本信息

    public AppVersion getVersion()
    {
        return version;
    }

    public void setVersion(AppVersion version)
    {
        this.version = version;
    }
}

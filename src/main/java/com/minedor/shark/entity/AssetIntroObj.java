/*
 * Response for asset details, carrying one page of investment records as an AssetIntroPager.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 资产明细Obj
 */
public class AssetIntroObj extends BaseMsg
{
    private AssetIntroPager pager;          // 资产分页

    public AssetIntroPager getPager()
    {
        return pager;
    }

    public void setPager(AssetIntroPager pager)
    {
        this.pager = pager;
    }
}

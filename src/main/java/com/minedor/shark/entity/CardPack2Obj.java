package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 卡包Obj
 */
public class CardPack2Obj extends BaseMsg
{
    private CardPack2Page pager;            // 卡包分页

    public CardPack2Page getPager()
    {
        return pager;
    }

    public void setPager(CardPack2Page pager)
    {
        this.pager = pager;
    }
}

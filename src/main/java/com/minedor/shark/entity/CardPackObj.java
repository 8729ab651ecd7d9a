/*
 * Response carrying one page of card-pack rewards as a CardPackPage.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

/**
 * 卡包Obj
 */
public class CardPackObj extends BaseMsg
{
    private CardPackPage pager;             // 卡包分页

    public CardPackPage getPager()
    {
        return pager;
    }

    public void setPager(CardPackPage pager)
    {
        this.pager = pager;
    }
}

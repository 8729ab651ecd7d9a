package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.util.List;

/**
 * 卡包分页
 */
public class CardPack2Page extends BasePager
{
    private List<CardPack2> list;           // 卡包list

    public List<CardPack2> getList()
    {
        return list;
    }

    public void setList(List<CardPack2> list)
    {
        this.list = list;
    }
}

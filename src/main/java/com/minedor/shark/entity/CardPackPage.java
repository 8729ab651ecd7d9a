/*
 * Adds a list of CardPack entries to the paging fields of BasePager. The list stays null until
 * set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.util.List;

/**
 * 卡包分页
 */
public class CardPackPage extends BasePager
{
    private List<CardPack> list;            // 卡包list

    public List<CardPack> getList()
    {
        return list;
    }

    public void setList(List<CardPack> list)
    {
        this.list = list;
    }
}

/*
 * Holds the PrizeRecord entries of one page in a list and extends BasePager.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.util.List;

/**
 * 兑换纪录分页对象
 */
public class PrizeRecordPage extends BasePager
{
    /**
     * Stored and returned by reference; it stays null until setList is called.
     */
    private List<PrizeRecord> list;

    public List<PrizeRecord> getList()
    {
        return list;
    }

    public void setList(List<PrizeRecord> list)
    {
        this.list = list;
    }
}

/*
 * Adds a list of CenterMessage entries to the paging fields of BasePager. The list stays null
 * until set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.util.List;

/**
 * 消息分页
 */
public class CenterMessagePager extends BasePager
{
    private List<CenterMessage> list;       // 消息list

    public List<CenterMessage> getList()
    {
        return list;
    }

    public void setList(List<CenterMessage> list)
    {
        this.list = list;
    }
}

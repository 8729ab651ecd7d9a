/*
 * Adds a list of Activity entries to the paging fields of BasePager. The list stays null until
 * set.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BasePager;

import java.util.List;

/**
 * 活动分页
 */
public class ActivityPage extends BasePager
{
    private List<Activity> list;            // 活动list

    public List<Activity> getList()
    {
        return list;
    }

    public void setList(List<Activity> list)
    {
        this.list = list;
    }
}

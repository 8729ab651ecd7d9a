/*
 * Returns three product lists in one message: honour_list, onsell_list and soldout_list, each set
 * and read on its own.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

import java.util.List;

/**
 * 封装在售，在建，已售的 产品list
 */
public class ProductThreeList extends BaseMsg
{
    /**
     * The three lists are separate references; nothing here checks that a product appears in only
     * one of them, and any list may be null until set.
     */
    private List<Product> honour_list;
    private List<Product> onsell_list;
    private List<Product> soldout_list;

    public List<Product> getOnsell_list() {
        return onsell_list;
    }

    public void setOnsell_list(List<Product> onsell_list) {
        this.onsell_list = onsell_list;
    }

    public List<Product> getHonour_list() {
        return honour_list;
    }

    public void setHonour_list(List<Product> honour_list) {
        this.honour_list = honour_list;
    }

    public List<Product> getSoldout_list() {
        return soldout_list;
    }

    public void setSoldout_list(List<Product> soldout_list) {
        this.soldout_list = soldout_list;
    }
}

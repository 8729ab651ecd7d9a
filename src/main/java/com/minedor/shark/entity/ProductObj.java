/*
 * Response wrapper that carries a ProductPage, named pager, alongside the inherited BaseMsg
 * fields.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

public class ProductObj extends BaseMsg
{
    private ProductPage pager;

    public ProductPage getPager()
    {
        return pager;
    }

    public void setPager(ProductPage pager)
    {
        this.pager = pager;
    }
}

/*
 * Paging state: the current page number and the total page count, both 0 until set. The setters
 * take any int, so nothing keeps pageNumber within pageCount.
 */
package com.minedor.shark.entity.base;

/**
 * 分页基本信息
 */
public class BasePager extends BaseEntity
{
    private int pageNumber;                 // 当前页码
    private int pageCount;                  // 总页数

    public int getPageNumber()
    {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }
}

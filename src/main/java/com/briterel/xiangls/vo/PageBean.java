/*
 * Holds paging counts as ints: total rows, total pages and the current page, each 0 until set.
 */
package com.briterel.xiangls.vo;

/**
 * @description：分页信息; the last page is reached when nowPage equals totalPages.
 */
public class PageBean extends BaseBean {
    private int totalRows;
    /**
     * With totalPages 0 and nowPage 0, nowPage equals totalPages, so an empty result already
     * counts as the last page.
     */
    private int totalPages;
    private int nowPage;

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }
}

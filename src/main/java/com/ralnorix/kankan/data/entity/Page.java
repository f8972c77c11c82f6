/*
 * Carries one page of results plus paging numbers, and derives whether this page is the first or
 * the last. Both checks compare only page and pages; list, perPage and total are not used in them.
 */
package com.ralnorix.kankan.data.entity;

import java.io.Serializable;
import java.util.List;

public class Page<T> implements Serializable {

    public List<T> list;
    public long page;
    public long pages;
    public long perPage;
    public long total;

    public List<T> getList() {
        return list;
    }

    public long getPage() {
        return page;
    }

    public long getPages() {
        return pages;
    }

    public long getPerPage() {
        return perPage;
    }

    public long getTotal() {
        return total;
    }

    public final boolean isFirstPage() {
        // Treats any page below 2 as the first page. For example, page 0 and page 1 give true, and
        // page 2 gives false.
        return page < 2L;
    }

    public final boolean isLastPage() {
        // With pages = 5, page 5 gives true and page 4 gives false. When pages is 0, page 0 or 1
        // also counts as the last page.
        return page >= pages;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public void setPages(long pages) {
        this.pages = pages;
    }

    public void setPerPage(long perPage) {
        this.perPage = perPage;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}

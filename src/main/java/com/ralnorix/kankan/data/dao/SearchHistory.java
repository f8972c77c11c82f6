/*
 * Entity stored by SearchHistoryDao as a SEARCH_HISTORY row: data is the primary-key string and
 * utime an optional Date.
 */
package com.ralnorix.kankan.data.dao;

import java.util.Date;

public class SearchHistory {
    private String data;
    private Date utime;

    public SearchHistory() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getUtime() {
        return utime;
    }

    public void setUtime(Date utime) {
        this.utime = utime;
    }
}

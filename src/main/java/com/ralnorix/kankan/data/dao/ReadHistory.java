/*
 * Entity for the READ_HISTORY table. id stays null until an insert assigns it, and idx is a
 * primitive, so it defaults to 0 and is never null.
 */
package com.ralnorix.kankan.data.dao;

import java.util.Date;

public class ReadHistory {
    private Long id;
    private String bookId;
    private int idx;
    private Date utime;

    public ReadHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public Date getUtime() {
        return utime;
    }

    public void setUtime(Date utime) {
        this.utime = utime;
    }
}

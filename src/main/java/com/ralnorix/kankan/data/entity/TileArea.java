/*
 * Holds a tile area's id, name and layout string plus one page of books; setPage replaces that
 * page on the same object, and page is the only field with a setter.
 */
package com.ralnorix.kankan.data.entity;

public class TileArea {
    public String id;
    public String name;
    public String layout;
    public Page<Book> page;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLayout() {
        return layout;
    }

    public Page<Book> getPage() {
        return page;
    }

    public void setPage(Page<Book> page) {
        this.page = page;
    }
}

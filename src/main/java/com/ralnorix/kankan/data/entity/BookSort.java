/*
 * Plain id/name string pair with getters and setters; both fields are public and start null.
 */
package com.ralnorix.kankan.data.entity;

public class BookSort {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

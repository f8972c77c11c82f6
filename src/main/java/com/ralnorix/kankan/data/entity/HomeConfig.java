/*
 * A generic container that pairs a section name with a list of items of type T; it holds no logic
 * and is not Parcelable.
 */
package com.ralnorix.kankan.data.entity;

import java.util.List;

public class HomeConfig<T> {
    public String name;
    public List<T> items;

    public String getName() {
        return name;
    }

    public List<T> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}

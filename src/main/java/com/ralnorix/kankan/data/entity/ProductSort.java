/*
 * Named group of Product items with an int select value; getData returns the stored list itself.
 */
package com.ralnorix.kankan.data.entity;

import java.util.List;

public class ProductSort {
    public String name;
    public int select;
    public List<Product> data;

    public String getName() {
        return name;
    }

    public int getSelect() {
        return select;
    }

    public List<Product> getData() {
        return data;
    }
}

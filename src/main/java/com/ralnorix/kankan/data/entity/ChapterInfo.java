/*
 * Holds one chapter's data: a name, an array of image strings, int cost and free values, a
 * UserWallet, a Book and an int version.
 */
package com.ralnorix.kankan.data.entity;

public class ChapterInfo {
    public String name;
    public String[] images;
    public int cost;
    public int free;
    public UserWallet wallet;
    public Book book;
    public int version;

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array itself, so changes made through it change this object.
     */
    public String[] getImages() {
        return images;
    }

    public int getCost() {
        return cost;
    }

    public int getFree() {
        return free;
    }

    public UserWallet getWallet() {
        return wallet;
    }

    public Book getBook() {
        return book;
    }

    public int getVersion() {
        return version;
    }
}

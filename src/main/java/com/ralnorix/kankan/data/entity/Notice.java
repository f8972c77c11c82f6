/*
 * Holds a title, url and int auth for a notice, read through getters; it has no setters.
 */
package com.ralnorix.kankan.data.entity;

public class Notice {
    public String title;
    public String url;
    public int auth;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getAuth() {
        return auth;
    }
}

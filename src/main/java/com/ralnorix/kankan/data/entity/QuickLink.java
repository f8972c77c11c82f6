/*
 * Plain record of a link entry: name, icon and url strings and an int auth, each read through a
 * getter with no setters.
 */
package com.ralnorix.kankan.data.entity;

public class QuickLink {
    public String name;
    public String icon;
    public String url;
    public int auth;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public int getAuth() {
        return auth;
    }
}

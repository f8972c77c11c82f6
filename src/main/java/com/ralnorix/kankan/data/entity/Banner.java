/*
 * Plain record of a banner: image and url strings and an int auth, read through getters.
 */
package com.ralnorix.kankan.data.entity;

public class Banner {
    public String image;
    public String url;
    public int auth;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getAuth() {
        return auth;
    }
}

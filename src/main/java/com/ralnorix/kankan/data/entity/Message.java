package com.ralnorix.kankan.data.entity;

/**
 * Plain record of a message: title, content, image, an int ctime, a url and an int auth, as public
 * fields with getters and no setters.
 */
public class Message {
    public String title;
    public String content;
    public String image;
    public int ctime;
    public String url;
    public int auth;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getCtime() {
        return ctime;
    }

    public String getUrl() {
        return url;
    }

    public int getAuth() {
        return auth;
    }
}

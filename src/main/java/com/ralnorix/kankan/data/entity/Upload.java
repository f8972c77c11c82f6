/*
 * Holds the url of one upload as a public string, unchecked.
 */
package com.ralnorix.kankan.data.entity;

public class Upload {
    public String url;

    public String getUrl() {
        return url;
    }
}

/*
 * Id/name pair whose toString returns the name alone, null when unset.
 */
package com.ralnorix.kankan.data.entity;

public class ImageSource {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}

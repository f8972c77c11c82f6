// Stand-in for AndroidPicker's SexEntity (not served by any registry here); NOT the original: an id and a name.
package com.github.gzuliyujiang.wheelpicker.entity;

public class SexEntity {
    private final String id;
    private final String name;

    public SexEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}

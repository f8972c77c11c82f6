/*
 * Holds a name and a payload of type T as public fields.
 */
package com.ralnorix.kankan.data.entity;

public class TaskCollection<T> {
    public String name;
    public T data;

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }
}

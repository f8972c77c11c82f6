/*
 * Generic reply of an int code, a msg and a T payload; isSuccess holds only when code is 0.
 */
package com.ralnorix.kankan.data.entity;

public class Result<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}

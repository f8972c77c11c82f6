/*
 * Plain record of a bill entry: int type and qty, a remark and an int ctime, as public fields with
 * getters.
 */
package com.ralnorix.kankan.data.entity;

public class Bill {
    public int type;
    public int qty;
    public String remark;
    public int ctime;

    public int getType() {
        return type;
    }

    public int getQty() {
        return qty;
    }

    public String getRemark() {
        return remark;
    }

    public int getCtime() {
        return ctime;
    }
}

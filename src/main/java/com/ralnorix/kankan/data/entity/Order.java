/*
 * Holds one order's fields as public members, each with a plain getter and setter, and lets an
 * Order be passed between Android components as a Parcel. writeToParcel writes the thirteen fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. Strings and
 * ints are written with separate calls, so the write order and the read order must stay in step.
 * Changing the order or adding a field on only one side corrupts every value after the change.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Order implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds Orders from a Parcel,
     * so the field must stay public, static and named exactly this.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            // All decoding is left to the Parcel constructor, so this method and that constructor
            // stay correct together.
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of the requested length with every slot null; the framework fills
            // the slots itself.
            return new Order[size];
        }
    };

    /**
     * Fields are public as well as reachable through the accessors, so code may bypass the
     * setters; both paths read and write the same storage.
     */
    public String id;
    public String uid;
    public String sid;
    public String vid;
    public int type;
    public int payWay;
    public int payAmount;
    public int payStatus;
    public String subject;
    public String remark;
    public int status;
    public int ctime;
    public int utime;

    public int getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getRemark() {
        return remark;
    }

    public String getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getUtime() {
        return utime;
    }

    public String getVid() {
        return vid;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUtime(int utime) {
        this.utime = utime;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which also accepts null, so a missing id or remark
        // survives the round trip as null.
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.sid);
        dest.writeString(this.vid);
        dest.writeInt(this.type);
        dest.writeInt(this.payWay);
        dest.writeInt(this.payAmount);
        dest.writeInt(this.payStatus);
        dest.writeString(this.subject);
        dest.writeString(this.remark);
        dest.writeInt(this.status);
        dest.writeInt(this.ctime);
        dest.writeInt(this.utime);
    }

    /**
     * Leaves every String null and every int 0 until the setters or direct field writes fill them
     * in.
     */
    public Order() {
    }

    /**
     * Reads must follow writeToParcel exactly: if type were read before vid, the int call would
     * consume bytes of the vid string and shift every later field.
     */
    public Order(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.sid = in.readString();
        this.vid = in.readString();
        this.type = in.readInt();
        this.payWay = in.readInt();
        this.payAmount = in.readInt();
        this.payStatus = in.readInt();
        this.subject = in.readString();
        this.remark = in.readString();
        this.status = in.readInt();
        this.ctime = in.readInt();
        this.utime = in.readInt();
    }
}

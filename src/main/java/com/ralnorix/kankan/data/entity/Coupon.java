/*
 * Describes a coupon: identity and text, a type code, discount parameters, a validity window, a
 * status and a selection flag kept in memory. It is passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the twelve stored fields in declaration order. The
 * selected flag backs the Selectable methods and is not part of that format.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.callback.Selectable;

public class Coupon implements Parcelable, Selectable {
    public String id;
    public String name;
    public String desc;
    public int type;
    /**
     * Stored as a float and parcelled with writeFloat, so the value keeps float precision across
     * the round trip; this class checks no range on it.
     */
    public float discountRate; // 折扣率
    public int maxDiscountAmount; // 最多减金额
    public int fullAmount; // 满金额
    public int reduceAmount; // 减金额
    public int minAmount; // 最小金额
    /**
     * Plain int fields, so they hold whatever values the source supplies; nothing here compares
     * them with each other or with the current time.
     */
    public int startTime;  // 开始时间戳
    public int endTime;    // 结束时间戳
    public int status;      // 状态
    /**
     * volatile so a change made on one thread is visible to others. It is left out of the Parcel,
     * so every Coupon built by CREATOR starts unselected.
     */
    public volatile boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public int getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public int getFullAmount() {
        return fullAmount;
    }

    public int getReduceAmount() {
        return reduceAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

    public void setMaxDiscountAmount(int maxDiscountAmount) {
        this.maxDiscountAmount = maxDiscountAmount;
    }

    public void setFullAmount(int fullAmount) {
        this.fullAmount = fullAmount;
    }

    public void setReduceAmount(int reduceAmount) {
        this.reduceAmount = reduceAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's read order exactly, because a Parcel stores
        // values by position with no field names.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(type);
        // discountRate is the only float, so writeFloat here pairs with readFloat in the
        // constructor.
        dest.writeFloat(discountRate);
        dest.writeInt(maxDiscountAmount);
        dest.writeInt(fullAmount);
        dest.writeInt(reduceAmount);
        dest.writeInt(minAmount);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeInt(status);
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };


    public Coupon(Parcel source) {
        id = source.readString();
        name = source.readString();
        desc = source.readString();
        type = source.readInt();
        discountRate = source.readFloat();
        maxDiscountAmount = source.readInt();
        fullAmount = source.readInt();
        reduceAmount = source.readInt();
        minAmount = source.readInt();
        startTime = source.readInt();
        endTime = source.readInt();
        status = source.readInt();
    }

    /**
     * Leaves all fields at their defaults: null strings, zero numbers and selected false.
     */
    public Coupon() {
    }
}

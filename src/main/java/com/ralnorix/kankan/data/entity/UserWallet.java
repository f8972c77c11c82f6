/*
 * Holds five int values (vipStatus, vipStartTime, vipEndTime, coin and exp) and makes them
 * Parcelable. The fields are written and read in one fixed order. Because every field is an int, a
 * mismatch between the two sides would not fail; values would land silently in the wrong fields.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserWallet implements Parcelable {
    public int vipStatus;
    /**
     * The start and end times are stored as plain ints and are not checked against each other, so
     * nothing stops an end that comes before the start.
     */
    public int vipStartTime;
    public int vipEndTime;
    public int coin;
    public int exp;

    public int getCoin() {
        return coin;
    }

    public int getExp() {
        return exp;
    }

    public int getVipEndTime() {
        return vipEndTime;
    }

    public int getVipStartTime() {
        return vipStartTime;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setVipEndTime(int vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipStartTime(int vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is vipStatus, vipStartTime, vipEndTime, coin, exp. The constructor reads back in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vipStatus);
        dest.writeInt(this.vipStartTime);
        dest.writeInt(this.vipEndTime);
        dest.writeInt(this.coin);
        dest.writeInt(this.exp);
    }

    /**
     * Leaves all five fields at 0 until they are set.
     */
    public UserWallet() {
    }

    /**
     * Swapping two reads here would still succeed, since all five are ints, but coin could then
     * take the exp value.
     */
    public UserWallet(Parcel in) {
        this.vipStatus = in.readInt();
        this.vipStartTime = in.readInt();
        this.vipEndTime = in.readInt();
        this.coin = in.readInt();
        this.exp = in.readInt();
    }

    /**
     * Android rebuilds UserWallet objects through this public static CREATOR field.
     */
    public static final Creator<UserWallet> CREATOR = new Creator<UserWallet>() {
        @Override
        public UserWallet createFromParcel(Parcel source) {
            return new UserWallet(source);
        }

        @Override
        public UserWallet[] newArray(int size) {
            return new UserWallet[size];
        }
    };
}

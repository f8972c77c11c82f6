/*
 * Extends UserBase with vipStatus, vipEndTime, coin and exp ints. The parcel holds the UserBase
 * fields first, then these four, because writeToParcel calls super first and the constructor calls
 * super(source) before its own reads.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;

public class UserInfo extends UserBase {
    public int vipStatus;
    public int vipEndTime;
    public int coin;
    public int exp;

    public int getVipStatus() {
        return vipStatus;
    }

    public int getVipEndTime() {
        return vipEndTime;
    }

    public int getCoin() {
        return coin;
    }

    public int getExp() {
        return exp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first so the base fields sit ahead of the four ints the constructor reads
        // after super(source).
        super.writeToParcel(dest, flags);
        dest.writeInt(vipStatus);
        dest.writeInt(vipEndTime);
        dest.writeInt(coin);
        dest.writeInt(exp);
    }

    /**
     * Declared here so createFromParcel builds a UserInfo through the private constructor, keeping
     * the four extra fields.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    private UserInfo(Parcel source) {
        super(source);
        vipStatus = source.readInt();
        vipEndTime = source.readInt();
        coin = source.readInt();
        exp = source.readInt();
    }

    public UserInfo() {
    }
}

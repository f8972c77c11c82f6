/*
 * Bundles a user record, a list of function entries and three int values into one Parcelable.
 * writeToParcel and the private Parcel constructor handle the user first, then the list, then the
 * ints, so both must keep that order. Outside callers rebuild instances from a Parcel only through
 * CREATOR.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MineData implements Parcelable {
    public UserInfo user;
    public List<Func> funcs;
    public int cpsCnt;
    public int newMsg;
    public int checkIn;

    public UserInfo getUser() {
        return user;
    }

    public List<Func> getFuncs() {
        return funcs;
    }

    public int getCpsCnt() {
        return cpsCnt;
    }

    public int getNewMsg() {
        return newMsg;
    }

    public int getCheckIn() {
        return checkIn;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setFuncs(List<Func> funcs) {
        this.funcs = funcs;
    }

    public void setCpsCnt(int cpsCnt) {
        this.cpsCnt = cpsCnt;
    }

    public void setNewMsg(int newMsg) {
        this.newMsg = newMsg;
    }

    public void setCheckIn(int checkIn) {
        this.checkIn = checkIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the user's runtime class name and passes flags 0, not this
        // method's flags, to the user's writeToParcel. A null user is stored as a marker and read
        // back as null.
        dest.writeParcelable(user, 0);
        dest.writeTypedList(funcs);
        dest.writeInt(cpsCnt);
        dest.writeInt(newMsg);
        dest.writeInt(checkIn);
    }

    public static final Creator<MineData> CREATOR = new Creator<MineData>() {
        @Override
        public MineData createFromParcel(Parcel source) {
            return new MineData(source);
        }

        @Override
        public MineData[] newArray(int size) {
            return new MineData[size];
        }
    };


    private MineData(Parcel source) {
        // readParcelable uses the UserBase class loader to resolve the stored class name. The
        // result goes into a UserInfo field, so the stored object must be a UserInfo.
        user = source.readParcelable(UserBase.class.getClassLoader());
        funcs = source.createTypedArrayList(Func.CREATOR);
        cpsCnt = source.readInt();
        newMsg = source.readInt();
        checkIn = source.readInt();
    }

    public MineData() {
    }
}

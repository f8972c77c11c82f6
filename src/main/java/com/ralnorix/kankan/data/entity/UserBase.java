/*
 * Base user profile that can travel in a Parcel: id, name and avatar strings, plus gender and
 * birthday as boxed Integers that may be null. writeToParcel writes the five fields in order. The
 * protected constructor reads them back the same way and is also the first step of UserInfo's
 * constructor.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBase implements Parcelable {
    public String id;
    public String name;
    public String avatar;
    /**
     * Boxed so the fields can be null; writeToParcel uses writeValue rather than writeInt so a
     * null survives the round trip.
     */
    public Integer gender;
    public Integer birthday;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public Integer getBirthday() {
        return birthday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeValue(gender);
        dest.writeValue(birthday);
    }

    public static final Creator<UserBase> CREATOR = new Creator<UserBase>() {
        @Override
        public UserBase createFromParcel(Parcel source) {
            return new UserBase(source);
        }

        @Override
        public UserBase[] newArray(int size) {
            return new UserBase[size];
        }
    };

    /**
     * Protected so UserInfo can call super(source) to consume these five fields before reading its
     * own.
     */
    protected UserBase(Parcel source) {
        id = source.readString();
        name = source.readString();
        avatar = source.readString();
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null.
        gender = (Integer) source.readValue(Integer.class.getClassLoader());
        birthday = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public UserBase() {
    }
}

/*
 * Holds a tag's id, name and a long quantity, and flattens them to a Parcel in that order. The
 * Parcel constructor is private, so objects are rebuilt from a Parcel only through CREATOR, which
 * reads id, name and qty back in the same sequence.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookTag implements Parcelable {
    public String id;
    public String name;
    public long qty;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getQty() {
        return qty;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQty(long qty) {
        this.qty = qty;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // qty is a long, so writeLong here must pair with readLong in the constructor.
        dest.writeLong(qty);
    }

    public static final Parcelable.Creator<BookTag> CREATOR = new Parcelable.Creator<BookTag>() {
        @Override
        public BookTag createFromParcel(Parcel source) {
            return new BookTag(source);
        }

        @Override
        public BookTag[] newArray(int size) {
            return new BookTag[size];
        }
    };

    public BookTag() {
    }

    private BookTag(Parcel source) {
        id = source.readString();
        name = source.readString();
        qty = source.readLong();
    }
}

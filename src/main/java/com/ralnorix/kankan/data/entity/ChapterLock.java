/*
 * Carries four int values about a chapter's lock state: price, balance, vip and free.
 * writeToParcel emits them in declaration order. The private Parcel constructor, reachable only
 * through CREATOR, reads them back in that same order. Because all four have the same type,
 * swapping any two lines on one side would swap the values silently, with no error.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChapterLock implements Parcelable {
    public int price;
    public int balance;
    public int vip;
    public int free;

    public int getPrice() {
        return price;
    }

    public int getBalance() {
        return balance;
    }

    public int getVip() {
        return vip;
    }

    public int getFree() {
        return free;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setFree(int free) {
        this.free = free;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values are plain ints with no length or type tags, so the reader tells them apart
        // only by position.
        dest.writeInt(price);
        dest.writeInt(balance);
        dest.writeInt(vip);
        dest.writeInt(free);
    }

    public static final Creator<ChapterLock> CREATOR = new Creator<ChapterLock>() {
        @Override
        public ChapterLock createFromParcel(Parcel source) {
            return new ChapterLock(source);
        }

        @Override
        public ChapterLock[] newArray(int size) {
            return new ChapterLock[size];
        }
    };

    public ChapterLock() {
    }

    private ChapterLock(Parcel source) {
        price = source.readInt();
        balance = source.readInt();
        vip = source.readInt();
        free = source.readInt();
    }
}

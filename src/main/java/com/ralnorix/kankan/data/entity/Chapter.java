/*
 * Describes one chapter: the owning book id, a nullable position, a name and cover, two pricing
 * ints, long counters, timestamps and an image array. writeToParcel and the Parcel constructor
 * form a pair that must keep the same field order. BookInfo relies on CREATOR to rebuild its
 * chapter list.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Chapter implements Parcelable {
    public String bid;
    /**
     * A boxed Integer rather than an int, so a chapter can have no idx at all; the Parcel code
     * keeps that null intact.
     */
    public Integer idx;
    public String name;
    public String cover;
    public int cost;
    public int free;
    public long viewCnt;
    public long payCnt;
    public int ctime;
    public int utime;
    public String[] images;

    public String getBid() {
        return bid;
    }

    public Integer getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getCost() {
        return cost;
    }

    public int getFree() {
        return free;
    }

    public long getViewCnt() {
        return viewCnt;
    }

    public long getPayCnt() {
        return payCnt;
    }

    public int getCtime() {
        return ctime;
    }

    public int getUtime() {
        return utime;
    }

    public String[] getImages() {
        return images;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setViewCnt(long viewCnt) {
        this.viewCnt = viewCnt;
    }

    public void setPayCnt(long payCnt) {
        this.payCnt = payCnt;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public void setUtime(int utime) {
        this.utime = utime;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        // writeValue tags the value with its type, so a null idx survives the round trip. Passing
        // idx to writeInt would throw when a null is unboxed.
        dest.writeValue(idx);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeInt(cost);
        dest.writeInt(free);
        // viewCnt and payCnt are long here, unlike the int counters on Book, so they use writeLong
        // and readLong.
        dest.writeLong(viewCnt);
        dest.writeLong(payCnt);
        dest.writeInt(ctime);
        dest.writeInt(utime);
        dest.writeStringArray(images);
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    public Chapter(Parcel source) {
        bid = source.readString();
        // readValue returns Object, so the cast is needed; it yields null when writeValue stored
        // null.
        idx = (Integer) source.readValue(Integer.class.getClassLoader());
        name = source.readString();
        cover = source.readString();
        cost = source.readInt();
        free = source.readInt();
        viewCnt = source.readLong();
        payCnt = source.readLong();
        ctime = source.readInt();
        utime = source.readInt();
        // createStringArray returns null when a null array was written, so images may be null
        // after unparceling.
        images = source.createStringArray();
    }

    public Chapter() {
    }
}

/*
 * Bundles a book's details with its chapter list, its related books and two int counters, and
 * passes the bundle through a Parcel. writeToParcel and the Parcel constructor handle the parts in
 * the same order. They delegate to Book and Chapter for the fields of each nested object.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookInfo implements Parcelable {
    public Book info;
    public List<Chapter> chapters;
    public List<Book> related;
    public int liked;
    public int viewed;

    public Book getInfo() {
        return info;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Book> getRelated() {
        return related;
    }

    public int getLiked() {
        return liked;
    }

    public int getViewed() {
        return viewed;
    }

    public void setInfo(Book info) {
        this.info = info;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setRelated(List<Book> related) {
        this.related = related;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so the matching readParcelable needs a
        // class loader that can find Book. A null info is written as a marker and read back as
        // null.
        dest.writeParcelable(info, flags);
        // writeTypedList writes a length and then each element without its class name. The
        // constructor must therefore read each list with the exact CREATOR of its element type. A
        // null list is read back as null.
        dest.writeTypedList(chapters);
        dest.writeTypedList(related);
        dest.writeInt(liked);
        dest.writeInt(viewed);
    }

    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel source) {
            return new BookInfo(source);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    public BookInfo(Parcel source) {
        info = source.readParcelable(Book.class.getClassLoader());
        chapters = source.createTypedArrayList(Chapter.CREATOR);
        related = source.createTypedArrayList(Book.CREATOR);
        liked = source.readInt();
        viewed = source.readInt();
    }

    public BookInfo() {
    }
}

/*
 * Holds one book's metadata, counters and timestamps, and carries it between Android components as
 * a Parcelable. Callers fill it through the public fields or setters. writeToParcel and the Parcel
 * constructor then flatten and rebuild it field by field in one fixed order. The selection flag
 * behind the Selectable methods lives only in memory and is never written.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.callback.Selectable;

public class Book implements Parcelable, Selectable {
    public String id;
    public String name;
    public String intro;
    public String author;
    public String coverP;
    public String coverL;
    public String[] alias;
    public String[] tags;
    public int chsCnt;
    public int viewCnt;
    public int payCnt;
    public int likeCnt;
    public int end;
    public int ctime;
    public int utime;
    public int lastUtime;

    /**
     * Declared volatile so a write made on one thread is seen by reads on another. It is left out
     * of writeToParcel, so a Book rebuilt from a Parcel always starts with selected false.
     */
    public volatile boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverP() {
        return coverP;
    }

    public String getCoverL() {
        return coverL;
    }

    public String[] getAlias() {
        return alias;
    }

    public String[] getTags() {
        return tags;
    }

    public int getChsCnt() {
        return chsCnt;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public int getPayCnt() {
        return payCnt;
    }

    public int getEnd() {
        return end;
    }

    public int getCtime() {
        return ctime;
    }

    public int getUtime() {
        return utime;
    }

    public int getLastUtime() {
        return lastUtime;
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

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCoverP(String coverP) {
        this.coverP = coverP;
    }

    public void setCoverL(String coverL) {
        this.coverL = coverL;
    }

    public void setAlias(String[] alias) {
        this.alias = alias;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setChsCnt(int chsCnt) {
        this.chsCnt = chsCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setPayCnt(int payCnt) {
        this.payCnt = payCnt;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public void setUtime(int utime) {
        this.utime = utime;
    }

    public void setLastUtime(int lastUtime) {
        this.lastUtime = lastUtime;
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
        // The write order here is the wire format. The Parcel constructor reads the same sixteen
        // values in the same sequence, so adding, removing or reordering a field on one side
        // without the other shifts every later read.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeString(author);
        dest.writeString(coverP);
        dest.writeString(coverL);
        // writeStringArray keeps a null array distinct from an empty one, and createStringArray in
        // the constructor gives back null for it again.
        dest.writeStringArray(alias);
        dest.writeStringArray(tags);
        dest.writeInt(chsCnt);
        dest.writeInt(viewCnt);
        // likeCnt goes before payCnt, unlike the field declaration order; the constructor follows
        // this write order, not the declarations.
        dest.writeInt(likeCnt);
        dest.writeInt(payCnt);
        dest.writeInt(end);
        dest.writeInt(ctime);
        dest.writeInt(utime);
        dest.writeInt(lastUtime);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild Book objects, and BookInfo also
     * passes it explicitly to rebuild its list of related books.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel source) {
            return new Book(source);
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };

    public Book(Parcel source) {
        id = source.readString();
        name = source.readString();
        intro = source.readString();
        author = source.readString();
        coverP = source.readString();
        coverL = source.readString();
        alias = source.createStringArray();
        tags = source.createStringArray();
        chsCnt = source.readInt();
        viewCnt = source.readInt();
        likeCnt = source.readInt();
        payCnt = source.readInt();
        end = source.readInt();
        ctime = source.readInt();
        utime = source.readInt();
        lastUtime = source.readInt();
    }

    /**
     * Leaves every field at its Java default (null, 0, false), for callers that fill the object
     * through setters or direct field writes.
     */
    public Book() {
    }
}

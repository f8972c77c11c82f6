/*
 * Holds a popup's text, image, url and int settings, and makes the object Parcelable so it can
 * travel between Android components. writeToParcel and the private Parcel constructor handle the
 * same eight fields in the same order. Reaching the constructor through CREATOR is the only way to
 * rebuild an instance from a Parcel.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PopupInfo implements Parcelable {
    public String id;
    public String title;
    public String message;
    public int frequency;
    public String image;
    public String url;
    public int auth;
    public int cancelable;

    public int getAuth() {
        return auth;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Despite the is-prefix, this returns the raw int stored by setCancelable, not a boolean, so
     * callers must compare the value themselves.
     */
    public int isCancelable() {
        return cancelable;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setCancelable(int cancelable) {
        this.cancelable = cancelable;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A result of 0 marks the parcel as holding no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence (three strings, an int, two strings, two ints) must match the reads in the
        // Parcel constructor. Reordering either side alone shifts every field after the change.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeInt(this.frequency);
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeInt(this.auth);
        dest.writeInt(this.cancelable);
    }

    /**
     * The default constructor leaves strings null and ints 0, including auth and cancelable.
     */
    public PopupInfo() {
    }

    /**
     * Being private, this constructor is reached only through CREATOR, which keeps all Parcel
     * decoding in one place.
     */
    private PopupInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.message = in.readString();
        this.frequency = in.readInt();
        this.image = in.readString();
        this.url = in.readString();
        this.auth = in.readInt();
        this.cancelable = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds PopupInfo
     * objects.
     */
    public static final Creator<PopupInfo> CREATOR = new Creator<PopupInfo>() {
        @Override
        public PopupInfo createFromParcel(Parcel source) {
            return new PopupInfo(source);
        }

        @Override
        public PopupInfo[] newArray(int size) {
            return new PopupInfo[size];
        }
    };
}

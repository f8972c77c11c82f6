/*
 * A function entry with an int id, icon, title, summary, int badge, url and int auth, passed
 * between components as a Parcelable. writeToParcel and the private constructor that CREATOR calls
 * must handle the seven fields in the same order and types.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Func implements Parcelable {
    public int id;
    public String icon;
    public String title;
    public String summary;
    public int badge;
    public String url;
    public int auth;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getBadge() {
        return badge;
    }

    public String getUrl() {
        return url;
    }

    public int getAuth() {
        return auth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is int, string, string, string, int, string, int; reading in any other order would
        // put values in the wrong fields.
        dest.writeInt(id);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeInt(badge);
        dest.writeString(url);
        dest.writeInt(auth);
    }

    public static final Creator<Func> CREATOR = new Creator<Func>() {
        @Override
        public Func createFromParcel(Parcel source) {
            return new Func(source);
        }

        @Override
        public Func[] newArray(int size) {
            return new Func[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field; e.g. badge is the second readInt because it was the
     * second writeInt.
     */
    private Func(Parcel source) {
        id = source.readInt();
        icon = source.readString();
        title = source.readString();
        summary = source.readString();
        badge = source.readInt();
        url = source.readString();
        auth = source.readInt();
    }

    public Func() {
    }
}

/*
 * A selectable payment choice with an int type, a name and an icon, passable in a Parcel. The
 * selected mark is not written, so an unparcelled copy always starts unselected. writeToParcel and
 * the private constructor handle the three fields in the same order.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.callback.Selectable;

public class Payway implements Parcelable, Selectable {
    public int type;
    public String name;
    public String icon;

    /**
     * Volatile so a setSelected write on one thread is seen by isSelected on another.
     */
    public volatile boolean selected;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public boolean isSelected() {
        return selected;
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
        // Order is int type, then name, then icon; the Parcel constructor reads them back in
        // exactly this order.
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(icon);
    }

    public static final Creator<Payway> CREATOR = new Creator<Payway>() {
        @Override
        public Payway createFromParcel(Parcel source) {
            return new Payway(source);
        }

        @Override
        public Payway[] newArray(int size) {
            return new Payway[size];
        }
    };

    private Payway(Parcel source) {
        type = source.readInt();
        name = source.readString();
        icon = source.readString();
    }

    public Payway() {
    }
}

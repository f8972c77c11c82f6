/*
 * A selectable id/name option that can be passed in a Parcel. Only id and name go into the Parcel,
 * so a copy rebuilt by CREATOR always starts unselected whatever the original's mark was.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.callback.Selectable;

public class FilterOption implements Parcelable, Selectable {
    public String id;
    public String name;

    /**
     * Volatile so a setSelected write on one thread is seen by isSelected on another.
     */
    public volatile boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<FilterOption> CREATOR = new Creator<FilterOption>() {
        @Override
        public FilterOption createFromParcel(Parcel source) {
            return new FilterOption(source);
        }

        @Override
        public FilterOption[] newArray(int size) {
            return new FilterOption[size];
        }
    };

    /**
     * Reads id then name, the order writeToParcel writes them; a new field has to be added to both
     * at the same position.
     */
    private FilterOption(Parcel source) {
        id = source.readString();
        name = source.readString();
    }

    public FilterOption() {
    }
}

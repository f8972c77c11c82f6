/*
 * Groups a list of filter options under an id and a name, and passes the group through a Parcel.
 * The options list is written with writeTypedList and rebuilt with FilterOption.CREATOR, so the
 * option type carries its own parcel format.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterGroup implements Parcelable {
    public String id;
    public String name;
    public List<FilterOption> options;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<FilterOption> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Written last and read last. writeTypedList stores a count or a null marker, so the
        // constructor rebuilds an empty list, a null list or the full list as it was.
        dest.writeTypedList(options);
    }

    public static final Creator<FilterGroup> CREATOR = new Creator<FilterGroup>() {
        @Override
        public FilterGroup createFromParcel(Parcel source) {
            return new FilterGroup(source);
        }

        @Override
        public FilterGroup[] newArray(int size) {
            return new FilterGroup[size];
        }
    };

    public FilterGroup(Parcel source) {
        id = source.readString();
        name = source.readString();
        options = source.createTypedArrayList(FilterOption.CREATOR);
    }

    public FilterGroup() {
    }
}

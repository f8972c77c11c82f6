/*
 * Extends Task with a list of sub-tasks and parcels the base Task part first, then the list.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckInTask extends Task {
    public List<Task> items;

    public List<Task> getItems() {
        return items;
    }

    public void setItems(List<Task> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first because the Parcel constructor calls super(source)
        // before it reads items; reversing either side misaligns the read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<CheckInTask> CREATOR = new Parcelable.Creator<CheckInTask>() {
        @Override
        public CheckInTask createFromParcel(Parcel source) {
            return new CheckInTask(source);
        }

        @Override
        public CheckInTask[] newArray(int size) {
            return new CheckInTask[size];
        }
    };


    private CheckInTask(Parcel source) {
        super(source);
        // Each element is rebuilt through Task.CREATOR, so the items come back as whatever that
        // creator builds.
        items = source.createTypedArrayList(Task.CREATOR);
    }

    public CheckInTask() {
        super();
    }
}

/*
 * A task entry with ten fields that can travel in a Parcel: id, icon, title, summary, int status,
 * button, url, int auth, and int totalCount and doneCount. writeToParcel writes them in
 * declaration order and the protected constructor reads them back in that same order. CREATOR
 * calls that constructor, so the three stay in step. None of the values are checked against each
 * other, e.g. doneCount is not limited to totalCount.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Task implements Parcelable {
    public String id;
    public String icon;
    public String title;
    public String summary;
    public int status;
    public String button;
    public String url;
    public int auth;
    public int totalCount;
    public int doneCount;

    public String getId() {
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

    public int getStatus() {
        return status;
    }

    public String getButton() {
        return button;
    }

    public String getUrl() {
        return url;
    }

    public int getAuth() {
        return auth;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order: four strings, status, two strings, then auth, totalCount
        // and doneCount as ints.
        dest.writeString(id);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeInt(status);
        dest.writeString(button);
        dest.writeString(url);
        dest.writeInt(auth);
        dest.writeInt(totalCount);
        dest.writeInt(doneCount);
    }

    /**
     * Rebuilds tasks through the Parcel constructor and sizes arrays for the framework.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    /**
     * Each read must match the write at the same position; e.g. the last readInt fills doneCount
     * because doneCount is written last.
     */
    protected Task(Parcel source) {
        id = source.readString();
        icon = source.readString();
        title = source.readString();
        summary = source.readString();
        status = source.readInt();
        button = source.readString();
        url = source.readString();
        auth = source.readInt();
        totalCount = source.readInt();
        doneCount = source.readInt();
    }

    public Task() {
    }
}

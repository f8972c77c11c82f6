/*
 * Describes an available app version: the int version code, the name, the description, the
 * download url and two int update flags. The class is Parcelable, and writeToParcel and the Parcel
 * constructor move the six fields in one shared order. The flags stay ints, not booleans, so every
 * caller decides for itself which values mean on.
 */
package com.ralnorix.kankan.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable {
    /**
     * Kept as an int so it can be compared numerically; a String version name cannot be compared
     * that way.
     */
    public int verCode;
    public String verName;
    public String verDesc;
    public int forceUpdate; // 强制升级
    public int silenceUpdate; // 静默升级
    public String dlUrl;

    public String getDlUrl() {
        return dlUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getSilenceUpdate() {
        return silenceUpdate;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVerDesc() {
        return verDesc;
    }

    public String getVerName() {
        return verName;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setSilenceUpdate(int silenceUpdate) {
        this.silenceUpdate = silenceUpdate;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setVerDesc(String verDesc) {
        this.verDesc = verDesc;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    /**
     * Returning 0 states that the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order is int, string, string, int, int, string, and the Parcel constructor must read
        // the fields in exactly this sequence.
        dest.writeInt(this.verCode);
        dest.writeString(this.verName);
        dest.writeString(this.verDesc);
        dest.writeInt(this.forceUpdate);
        dest.writeInt(this.silenceUpdate);
        dest.writeString(this.dlUrl);
    }

    /**
     * Unset fields default to 0 for verCode and the flags, and to null for the strings.
     */
    public UpgradeInfo() {
    }

    /**
     * Each read mirrors one write in writeToParcel. Reading forceUpdate before verDesc, for
     * example, would consume string bytes as an int.
     */
    public UpgradeInfo(Parcel in) {
        this.verCode = in.readInt();
        this.verName = in.readString();
        this.verDesc = in.readString();
        this.forceUpdate = in.readInt();
        this.silenceUpdate = in.readInt();
        this.dlUrl = in.readString();
    }

    /**
     * The framework needs this public static CREATOR field to turn a Parcel back into an
     * UpgradeInfo.
     */
    public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
        @Override
        public UpgradeInfo createFromParcel(Parcel source) {
            return new UpgradeInfo(source);
        }

        @Override
        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };
}

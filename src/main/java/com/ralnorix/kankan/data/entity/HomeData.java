/*
 * Holds a payload that Gson maps from JSON: two int values plus four HomeConfig sections, each
 * typed over a different item class. The SerializedName annotations tie JSON keys such as
 * quick_link to the camel-case fields.
 */
package com.ralnorix.kankan.data.entity;

import com.google.gson.annotations.SerializedName;

public class HomeData {
    /**
     * checkIn and newMsg carry no SerializedName, so Gson matches them by the field name itself
     * under its default naming policy.
     */
    public int checkIn;
    public int newMsg;
    /**
     * Gson takes the generic type from the field declaration, so the items in this section are
     * built as Banner objects.
     */
    @SerializedName("banner")
    public HomeConfig<Banner> banner;
    @SerializedName("notice")
    public HomeConfig<Notice> notice;
    @SerializedName("quick_link")
    public HomeConfig<QuickLink> quickLink;
    @SerializedName("tile_area")
    public HomeConfig<TileArea> tileArea;

    public int getCheckIn() {
        return checkIn;
    }

    public int getNewMsg() {
        return newMsg;
    }

    public HomeConfig<Banner> getBanner() {
        return banner;
    }

    public HomeConfig<Notice> getNotice() {
        return notice;
    }

    public HomeConfig<QuickLink> getQuickLink() {
        return quickLink;
    }

    public HomeConfig<TileArea> getTileArea() {
        return tileArea;
    }

    public void setCheckIn(int checkIn) {
        this.checkIn = checkIn;
    }

    public void setNewMsg(int newMsg) {
        this.newMsg = newMsg;
    }

    public void setBanner(HomeConfig<Banner> banner) {
        this.banner = banner;
    }

    public void setNotice(HomeConfig<Notice> notice) {
        this.notice = notice;
    }

    public void setQuickLink(HomeConfig<QuickLink> quickLink) {
        this.quickLink = quickLink;
    }

    public void setTileArea(HomeConfig<TileArea> tileArea) {
        this.tileArea = tileArea;
    }
}

// Stand-in for PictureSelector v3's LocalMedia (not served by any registry here); NOT the original.
// Holds the one path the app reads: the cropped file's path, else the picked image's.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String availablePath;

    public LocalMedia(String availablePath) {
        this.availablePath = availablePath;
    }

    public String getAvailablePath() {
        return availablePath;
    }
}

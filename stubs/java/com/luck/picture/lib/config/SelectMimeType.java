// Stand-in for PictureSelector v3's SelectMimeType (not served by any registry here); NOT the original.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static int ofImage() {
        return 1;
    }
}

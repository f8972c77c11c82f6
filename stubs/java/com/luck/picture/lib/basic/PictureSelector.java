// Stand-in for PictureSelector v3's entry point (the library is not served by any registry here); NOT the original.
// Called members only: create(activity).openGallery(mimeType).
package com.luck.picture.lib.basic;

import androidx.fragment.app.FragmentActivity;

public final class PictureSelector {
    private final FragmentActivity activity;

    private PictureSelector(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(FragmentActivity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }
}

// Stand-in for PictureSelector v3's CropFileEngine (not served by any registry here); NOT the original.
// Called by the stand-in picker with the chosen image; the crop's result must reach fragment.onActivityResult.
package com.luck.picture.lib.engine;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public interface CropFileEngine {
    void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode);
}

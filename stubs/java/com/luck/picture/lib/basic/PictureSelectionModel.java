// Stand-in for PictureSelector v3's PictureSelectionModel (not served by any registry here); NOT the original.
// forResult opens the system's image picker (ACTION_GET_CONTENT, image/*) from a headless fragment, hands the
// chosen image to the crop engine if one is set, and reports the (cropped) image as one LocalMedia.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class PictureSelectionModel {
    private final FragmentActivity activity;
    ImageEngine imageEngine;
    CropFileEngine cropEngine;

    PictureSelectionModel(FragmentActivity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) {
        this.cropEngine = engine;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PickFragment fragment = new PickFragment();
        fragment.model = this;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "picture_selector").commitNow();
    }

    /** Headless fragment that receives the picker's and the crop's results. */
    public static final class PickFragment extends Fragment {
        static final int PICK = 1, CROP = 2;
        PictureSelectionModel model;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) { // recreated without its caller: nothing to report to
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            // PictureSelector opens its own album screen and draws the thumbnails through the
            // image engine, but this stub sends the system's document picker instead, so
            // imageEngine is stored and never read.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, PICK);
            } catch (ActivityNotFoundException e) {
                finish(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            Uri uri = resultCode == Activity.RESULT_OK && data != null
                    ? (requestCode == CROP ? UCrop.getOutput(data) : data.getData()) : null;
            if (uri != null && requestCode == PICK && model.cropEngine != null) {
                File out = new File(requireContext().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                model.cropEngine.onStartCrop(this, uri, Uri.fromFile(out),
                        new ArrayList<>(Collections.singletonList(uri.toString())), CROP);
                return;
            }
            finish(uri);
        }

        private void finish(@Nullable Uri uri) {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (uri == null) {
                listener.onCancel();
            } else {
                ArrayList<LocalMedia> result = new ArrayList<>();
                result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
                listener.onResult(result);
            }
        }
    }
}

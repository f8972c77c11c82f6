/*
 * Starts a uCrop session for the picture selector, fixed to a square crop with output capped at
 * 1024 by 1024. uCrop loads its images through Glide.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class CropLauncher implements com.luck.picture.lib.engine.CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri source, Uri destination, ArrayList<String> dataSource, int requestCode) {
        // dataSource carries the paths that the selector passes along when several images are
        // cropped.
        com.yalantis.ucrop.UCrop crop = com.yalantis.ucrop.UCrop.of(source, destination, dataSource);
        crop.withAspectRatio(1f, 1f);
        crop.withMaxResultSize(1024, 1024);
        crop.setImageEngine(new com.yalantis.ucrop.UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                com.bumptech.glide.Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri uri, int maxWidth, int maxHeight, com.yalantis.ucrop.UCropImageEngine.OnCallbackListener<Bitmap> callback) {
                // Decodes the image to a bitmap no larger than the size uCrop asks for and hands
                // it to uCrop's callback once it is ready.
                com.bumptech.glide.Glide.with(context).asBitmap().load(uri).override(maxWidth, maxHeight).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        callback.onCall(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) { }
                });
            }
        });
        // Starting through the fragment sends the crop result back to that fragment under
        // requestCode.
        crop.start(fragment.requireActivity(), fragment, requestCode);
    }
}

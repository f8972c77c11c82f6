/*
 * Implements the picture selector's image engine with Glide. Each load method first asks
 * ActivityCompatHelper whether the context can still take a request, and returns without loading
 * if not. pauseRequests and resumeRequests forward straight to Glide's request tracking for the
 * context.
 */
package app.image.glide;

import android.content.Context;
import android.widget.ImageView;

import com.ralnorix.kankan.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideImageLoader implements com.luck.picture.lib.engine.ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) return;
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) return;
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) return;
        // override 180 by 180 with sizeMultiplier 0.5 decodes the cover at about 90 by 90. It is
        // then center-cropped and given 8-pixel rounded corners.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) return;
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Unlike the load methods, this skips the context validity check.
        com.bumptech.glide.Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        com.bumptech.glide.Glide.with(context).resumeRequests();
    }
}

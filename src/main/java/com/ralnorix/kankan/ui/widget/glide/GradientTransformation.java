/*
 * Glide transformation that overlays a colour fade on the top of an image, using a colour taken
 * from the image itself. extractGradientColors picks the Palette muted swatch, or the dark muted
 * one if there is none. transform then paints a band over the top gradientHeight pixels that runs
 * from that colour to its transparent form. Images without either swatch pass through untouched.
 */
package com.ralnorix.kankan.ui.widget.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import app.util.DisplayUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class GradientTransformation extends BitmapTransformation {

    public static final String ID = "com.ralnorix.kankan.ui.widget.glide.GradientTransformation";
    public static final byte[] ID_BYTES = GradientTransformation.class.getName().getBytes(CHARSET);
    public final int gradientHeight = DisplayUtils.dp2px(120);
    /**
     * The band is solid colour up to 10% of its height, then fades to transparent at its bottom;
     * e.g. a 300px band is solid for 30px.
     */
    public final float[] gradientPositions = {0.1f, 1};

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        int[] gradientColors = extractGradientColors(toTransform);
        if (gradientColors == null) {
            return toTransform;
        }
        // The output keeps the source size and density; outWidth and outHeight are not used.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(toTransform.getDensity());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        paint.setShader(new LinearGradient(0, 0,
                0, gradientHeight,
                gradientColors,
                gradientPositions,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, gradientHeight, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // The class has no per-instance settings, so all instances are equal and share one cache
        // key.
        return o instanceof GradientTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Nullable
    public final int[] extractGradientColors(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        Palette.Swatch swatch = palette.getMutedSwatch();
        if (swatch == null) {
            swatch = palette.getDarkMutedSwatch();
        }
        if (swatch != null) {
            // The second colour is the same RGB with the alpha byte cleared, so the fade ends
            // fully transparent.
            return new int[]{swatch.getRgb(), swatch.getRgb() & 0xFFFFFF};
        }
        return null;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}

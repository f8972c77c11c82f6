/*
 * Glide transformation that redraws an image into a pooled bitmap of the same size, through a
 * paint carrying a fixed colour and an inner blur mask filter of radius 500. It has no settings,
 * so all instances are equal and share one disk cache key built from the class name.
 */
package com.ralnorix.kankan.ui.widget.glide;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class InnerShadowTransformation extends BitmapTransformation {

    public static final String ID = "com.ralnorix.kankan.ui.widget.glide.InnerShadowTransformation";
    public static final byte[] ID_BYTES = InnerShadowTransformation.class.getName().getBytes(CHARSET);

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        // The output keeps the source size and density; outWidth and outHeight are not used.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(toTransform.getDensity());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        paint.setColor(0xFF342451);
        paint.setMaskFilter(new BlurMaskFilter(500, BlurMaskFilter.Blur.INNER));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InnerShadowTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}

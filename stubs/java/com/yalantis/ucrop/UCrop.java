// Stand-in for uCrop's UCrop builder (not served by any registry here); NOT the original.
// No crop screen: start() crops at once - decodes the source, cuts the centred area of the requested aspect ratio,
// scales it down to the maximum size, writes a JPEG to the destination - and hands the result to
// fragment.onActivityResult(requestCode, ...) the way the crop screen's result would arrive.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class UCrop {
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private final Uri source;
    private final Uri destination;
    private float aspectX, aspectY;
    private int maxWidth = Integer.MAX_VALUE, maxHeight = Integer.MAX_VALUE;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /** Kept for the caller; the stand-in decodes the image itself. */
    public UCrop setImageEngine(UCropImageEngine engine) {
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        boolean ok;
        try {
            ok = crop(context.getContentResolver());
        } catch (Exception e) {
            ok = false;
        }
        fragment.onActivityResult(requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                ok ? new Intent().putExtra(EXTRA_OUTPUT_URI, destination) : null);
    }

    private boolean crop(ContentResolver resolver) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        // the centred area of the aspect ratio, in source pixels
        float ratio = aspectX > 0 && aspectY > 0 ? aspectX / aspectY : (float) bounds.outWidth / bounds.outHeight;
        int w = bounds.outWidth, h = bounds.outHeight;
        if (w > h * ratio) {
            w = Math.round(h * ratio);
        } else {
            h = Math.round(w / ratio);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / w, (float) maxHeight / h));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) { // decode no larger than needed
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = resolver.openInputStream(source)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            return false;
        }
        float f = (float) decoded.getWidth() / bounds.outWidth;
        int left = Math.round((bounds.outWidth - w) / 2f * f), top = Math.round((bounds.outHeight - h) / 2f * f);
        Rect area = new Rect(left, top, Math.min(decoded.getWidth(), left + Math.round(w * f)),
                Math.min(decoded.getHeight(), top + Math.round(h * f)));
        int outW = Math.max(1, Math.round(w * scale)), outH = Math.max(1, Math.round(h * scale));
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(out).drawBitmap(decoded, area, new RectF(0, 0, outW, outH),
                new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        decoded.recycle();
        try (OutputStream os = new FileOutputStream(destination.getPath())) { // a file: uri, as uCrop requires
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        out.recycle();
        return true;
    }
}

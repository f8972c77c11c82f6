/*
 * Image view that loads a Uri through Glide, using settings read from XML attributes or set in
 * code. The constructor reads the giv_ attributes into fields and starts a load if a Uri was
 * given. setImageURI rebuilds RequestOptions from the current fields on every call, so setters
 * such as setScaleType or setResizeWidth only affect later loads. The scale type maps to a
 * built-in or nested CenterCrop transformation, and any added transformations follow it.
 */
package com.ralnorix.kankan.ui.widget.glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ralnorix.kankan.R;

import app.image.glide.LoadingIconDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.Util;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class GlideImageView extends AppCompatImageView {
    /**
     * Extra transformations applied after the scale-type one on every load; addTransformation only
     * appends, so they persist across loads.
     */
    public final List<Transformation> transformations = new ArrayList<>();
    public DrawableLoadListener loadListener;
    public Uri imageUri;
    public int resizeWidth;
    public int resizeHeight;
    public Drawable placeholder;
    public Drawable errorDrawable;
    public boolean noPlaceholder;
    public boolean disableTransition;
    public boolean useOriginalSize;
    /**
     * 0 means no scale transformation; values 1 to 5 select fit center, center inside and three
     * crop anchors in buildRequestOptions.
     */
    public int scaleType;
    /**
     * 0 prefers ARGB_8888 and 1 prefers RGB_565; other values leave Glide's default format.
     */
    public int decodeMode;

    public GlideImageView(@NonNull Context context) {
        this(context, null);
    }

    public GlideImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.GlideImageView);
        if (styledAttrs.hasValue(R.styleable.GlideImageView_giv_uri)) {
            imageUri = Uri.parse(styledAttrs.getString(R.styleable.GlideImageView_giv_uri));
        }
        decodeMode = styledAttrs.getInt(R.styleable.GlideImageView_giv_format, 0);
        scaleType = styledAttrs.getInt(R.styleable.GlideImageView_giv_scaleType, 0);
        noPlaceholder = styledAttrs.getBoolean(R.styleable.GlideImageView_giv_noPlaceholder, false);
        if (!noPlaceholder) {
            placeholder = styledAttrs.getDrawable(R.styleable.GlideImageView_giv_placeholder);
            // Without a placeholder attribute a LoadingIconDrawable is used, unless
            // giv_noPlaceholder is true.
            if (placeholder == null) {
                placeholder = new LoadingIconDrawable(context);
            }
        }
        errorDrawable = styledAttrs.getDrawable(R.styleable.GlideImageView_giv_error);
        disableTransition = styledAttrs.getBoolean(R.styleable.GlideImageView_giv_noFade, false);
        resizeWidth = styledAttrs.getDimensionPixelSize(R.styleable.GlideImageView_giv_resizeWidth, 0);
        resizeHeight = styledAttrs.getDimensionPixelSize(R.styleable.GlideImageView_giv_resizeHeight, 0);
        useOriginalSize = styledAttrs.getBoolean(R.styleable.GlideImageView_giv_originalSize, false);
        styledAttrs.recycle();
        // The load starts after recycle, so all attributes are in place; no listener is set at
        // this point.
        if (imageUri != null) {
            setImageURI(imageUri);
        }
    }

    /**
     * Builds a fresh RequestOptions from the current fields each time, so the result reflects any
     * setter calls made since the last load.
     */
    public final RequestOptions buildRequestOptions() {
        RequestOptions options = new RequestOptions();
        List<Transformation> transformers = new ArrayList<>();
        switch (decodeMode) {
            case 0:
                options.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            case 1:
                options.format(DecodeFormat.PREFER_RGB_565);
                break;
        }
        if (placeholder != null) {
            options.placeholder(placeholder);
        }
        if (errorDrawable != null) {
            options.error(errorDrawable);
        }
        // Resize applies only when both sides are non-zero; a single dimension is ignored.
        if (resizeWidth != 0 && resizeHeight != 0) {
            options.override(resizeWidth, resizeHeight);
        }
        // Checked after resize, so useOriginalSize overrides resizeWidth and resizeHeight.
        if (useOriginalSize) {
            options.override(Target.SIZE_ORIGINAL);
        }

        switch (scaleType) {
            case 1:
                transformers.add(new FitCenter());
                break;
            case 2:
                transformers.add(new CenterInside());
                break;
            case 3:
                transformers.add(new CenterCrop(CenterCrop.CropType.CENTER));
                break;
            case 4:
                transformers.add(new CenterCrop(CenterCrop.CropType.START));
                break;
            case 5:
                transformers.add(new CenterCrop(CenterCrop.CropType.END));
                break;
        }
        if (!transformations.isEmpty()) {
            transformers.addAll(transformations);
        }
        // Several transformations are chained with MultiTransformation in list order, scale type
        // first; a single one is applied directly, and none leaves the options untransformed.
        if (!transformers.isEmpty()) {
            if (transformers.size() > 1) {
                options.transform(new MultiTransformation(transformers));
            } else {
                options.transform(transformers.get(0));
            }
        }
        return options;
    }

    /**
     * Takes effect from the next setImageURI call; repeated adds stack.
     */
    public void addTransformation(Transformation transformation) {
        transformations.add(transformation);
    }

    public int getResizeHeight() {
        return resizeHeight;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public void setImageLoadListener(DrawableLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        // A non-null Uri starts a new Glide request bound to this view, which replaces any earlier
        // request on it.
        imageUri = uri;
        if (uri != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                    .load(uri)
                    .apply(buildRequestOptions());

            // Cross-fades from the placeholder to the image unless giv_noFade is set;
            // setCrossFadeEnabled fades the previous drawable out while the new one fades in.
            if (!disableTransition) {
                DrawableTransitionOptions options = DrawableTransitionOptions.withCrossFade(
                        new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)
                );
                requestBuilder.transition(options);
            }

            if (loadListener != null) {
                requestBuilder.listener(loadListener);
            }

            requestBuilder.into(this);
        } else {
            // A null Uri cancels any pending load and clears the view, then shows the placeholder
            // when one is allowed.
            if (!noPlaceholder && placeholder != null) {
                Glide.with(this).clear(this);
                setImageDrawable(placeholder);
            } else {
                Glide.with(this).clear(this);
            }
        }
    }

    public void setResizeHeight(int resizeHeight) {
        this.resizeHeight = resizeHeight;
    }

    public void setResizeWidth(int resizeWidth) {
        this.resizeWidth = resizeWidth;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Both callbacks return false, so Glide goes on to set the image or error drawable itself;
     * subclass and override to observe a load.
     */
    public static class DrawableLoadListener implements RequestListener<Drawable> {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }


    /**
     * Scales the bitmap to fill outWidth by outHeight and crops the overflowing axis, anchored at
     * the start, centre or end according to cropType.
     */
    public static class CenterCrop extends BitmapTransformation {
        public enum CropType {
            START,
            CENTER,
            END,
        }

        public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(CHARSET);
        public CropType cropType;

        public CenterCrop(CropType cropType) {
            this.cropType = cropType;
        }

        @Override
        public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Already the requested size: no work is done and the input is returned.
            if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
                return toTransform;
            }
            Matrix matrix = new Matrix();
            float dx = 0;
            float dy = 0;
            float scale = 1.0f;
            // The cross-multiplied aspect check is true when the source is relatively wider, so
            // height is matched and width overflows; e.g. 200x100 into 100x100 gives 20000 >
            // 10000, scale 1, and dx of 0, -50 or -100 for START, CENTER or END.
            if (toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth) {
                scale = (float) outHeight / toTransform.getHeight();
                switch (cropType) {
                    case START:
                        dx = 0;
                        break;
                    case CENTER:
                        dx = (outWidth - toTransform.getWidth() * scale) * 0.5f;
                        break;
                    case END:
                        dx = outWidth - toTransform.getWidth() * scale;
                }
            } else {
                // Otherwise width is matched, and the vertical overflow is shifted the same way.
                scale = (float) outWidth / toTransform.getWidth();
                switch (cropType) {
                    case START:
                        dy = 0;
                        break;
                    case CENTER:
                        dy = (outHeight - toTransform.getHeight() * scale) * 0.5f;
                        break;
                    case END:
                        dy = outHeight - toTransform.getHeight() * scale;
                }
            }
            matrix.setScale(scale, scale);
            // Offsets are rounded to whole pixels by adding 0.5 and truncating.
            matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            // The pooled output keeps the source config, falling back to ARGB_8888 when the source
            // reports none.
            Bitmap.Config bitmapconfig = toTransform.getConfig() != null ?
                    toTransform.getConfig() : Bitmap.Config.ARGB_8888;
            Bitmap bitmap = pool.get(outWidth, outHeight, bitmapconfig);
            // Copies the source's alpha setting to the output before drawing.
            TransformationUtils.setAlpha(toTransform, bitmap);
            try {
                // 通过反射调用私有的矩阵绘制方法
                Method m = TransformationUtils.class.getDeclaredMethod("applyMatrix",
                        Bitmap.class, Bitmap.class, Matrix.class);
                m.setAccessible(true);
                m.invoke(null, toTransform, bitmap, matrix);
                m.setAccessible(false);
            } catch (Exception e) {
                // On failure the trace is printed, and the pooled bitmap is still returned.
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Equality and hash depend only on cropType, so Glide's memory cache treats two instances
         * with the same anchor as the same transformation.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof CenterCrop) {
                CenterCrop that = (CenterCrop) o;
                return cropType == that.cropType;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Util.hashCode(-599754482, Util.hashCode(cropType.ordinal()));
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
            messageDigest.update(ByteBuffer.allocate(4).putInt(cropType.ordinal()).array());
        }
    }
}

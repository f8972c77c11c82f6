/*
 * Draws its image, center-cropped into the padded content area, through a circle so large that
 * only its lower rim crosses the view, which gives the picture a shallow convex arc along its
 * bottom edge. Every image setter turns the drawable into a bitmap via updateBitmap. Size and
 * padding changes recompute the rectangles in updateArcBounds, which rebuilds the shader matrix.
 * onDraw then lazily rebuilds the BitmapShader when needed and fills the circle with it.
 */
package com.ralnorix.kankan.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralnorix.kankan.R;

public class ArcImageView extends AppCompatImageView {
    public static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Radius of the clipping circle in pixels, starting from the arcRadius attribute;
     * updateArcBounds only ever raises it.
     */
    public float arcRadius = 0.f;
    public final RectF contentRect = new RectF();
    public final RectF arcBounds = new RectF();
    public final Matrix  shaderMatrix = new Matrix();
    public final Paint paint = new Paint();

    public Bitmap bitmap;
    public Canvas canvas;
    public ColorFilter colorFilter;
    public int imageAlpha = 0xff;
    /**
     * Set when the drawable asks to be redrawn, so onDraw repaints it into the cached bitmap;
     * shaderDirty likewise marks that the shader must be rebuilt from shaderMatrix.
     */
    public boolean drawableDirty;
    public boolean shaderDirty;
    /**
     * Stays false while the superclass constructor runs, when overridden setters can already be
     * called but fields such as paint are not yet assigned; the setters then only store values,
     * and initPaint sets this flag and applies them.
     */
    public boolean initialized;

    public ArcImageView(Context context) {
        super(context);
        initPaint();
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView, defStyleAttr, 0);
        arcRadius = a.getDimensionPixelSize(R.styleable.ArcImageView_arcRadius, 0);
        a.recycle();

        initPaint();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getImageAlpha() {
        return imageAlpha;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Lets animated or changing drawables update: the next draw repaints them into the bitmap
        // that the shader samples.
        drawableDirty = true;
        invalidate();
    }

    @SuppressLint("CanvasSize")
    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // Only possible when the bitmap is mutable, which holds for bitmaps made by
            // drawableToBitmap but not necessarily for one taken straight from a BitmapDrawable.
            if (drawableDirty && this.canvas != null) {
                drawableDirty = false;
                Drawable drawable = getDrawable();
                drawable.setBounds(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                drawable.draw(this.canvas);
            }

            if (shaderDirty) {
                shaderDirty = false;
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(shaderMatrix);
                paint.setShader(shader);
            }
            canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcRadius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateArcBounds();
        invalidate();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == colorFilter) {
            return;
        }
        colorFilter = cf;
        if (initialized) {
            paint.setColorFilter(colorFilter);
            invalidate();
        }
    }

    @Override
    public void setImageAlpha(int alpha) {
        // Alpha is masked to 0..255, so for example 256 becomes 0.
        alpha &= 0xff;
        if (alpha == imageAlpha) {
            return;
        }
        imageAlpha = alpha;
        if (initialized) {
            paint.setAlpha(imageAlpha);
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateBitmap();
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
        invalidate();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
        invalidate();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateArcBounds();
        invalidate();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateArcBounds();
        invalidate();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != SCALE_TYPE) {
            // initPaint sets CENTER_CROP through the superclass setter, bypassing this check.
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public final void initPaint() {
        initialized = true;

        super.setScaleType(SCALE_TYPE);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAlpha(imageAlpha);
        paint.setColorFilter(colorFilter);

        setOutlineProvider(new ArcOutlineProvider());
    }

    public final void updateArcBounds() {
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        width = width - paddingLeft - paddingRight;
        height = height - paddingTop - paddingBottom;

        contentRect.left = paddingLeft;
        contentRect.right = contentRect.left + width;
        contentRect.top = paddingTop;
        contentRect.bottom = contentRect.top + height;

        // the radius is at least twice the content width
        arcRadius = Math.max(arcRadius, width * 2.0F);

        // The circle is centered horizontally and its lowest point touches the content bottom.
        // Example: content width 100 gives radius 200 with the center 200 above the bottom; at the
        // side edges the rim lies sqrt(200²−50²) ≈ 193.6 below the center, so the corners are cut
        // about 6.4 px above the bottom.
        arcBounds.left = contentRect.centerX() - arcRadius;
        arcBounds.right = contentRect.centerX() + arcRadius;
        arcBounds.top = contentRect.bottom - arcRadius * 2;
        arcBounds.bottom = contentRect.bottom;

        updateShaderMatrix();
    }

    public final void updateBitmap() {
        // Reuses the bitmap of a BitmapDrawable and otherwise renders the drawable into a new one;
        // a drawing canvas is kept only when the bitmap can be written to.
        bitmap = drawableToBitmap(getDrawable());
        if (bitmap != null && bitmap.isMutable()) {
            canvas = new Canvas(bitmap);
        } else {
            canvas = null;
        }

        // During superclass construction the paint is not ready, so the shader work waits until
        // the first size change runs updateArcBounds.
        if (!initialized) {
            return;
        }
        if (bitmap != null) {
            updateShaderMatrix();
        } else {
            paint.setShader(null);
        }
    }

    public final void updateShaderMatrix() {
        if (null == bitmap) {
            return;
        }

        shaderMatrix.set(null);

        float scale;
        float dx = 0, dy = 0;
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        // Compares aspect ratios without dividing: a relatively wider bitmap is scaled to the
        // content height and centered horizontally, otherwise it is scaled to the width and
        // centered vertically, so the content is always covered. Example: content 100×50 with
        // bitmap 200×200 gives 10000 < 20000, so scale 0.5 makes it 100×100 and dy = (50−100)×0.5
        // = −25 shifts it up by 25.
        if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
            scale = contentRect.height() / (float) bitmapHeight;
            dx = (contentRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = contentRect.width() / (float) bitmapWidth;
            dy = (contentRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + contentRect.left, (int) (dy + 0.5f) + contentRect.top);
        shaderDirty = true;
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                Bitmap bitmap;
                if (drawable instanceof ColorDrawable) {
                    // A ColorDrawable has no intrinsic size, so a 2×2 bitmap is enough to carry
                    // its single color when the shader stretches it.
                    bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                } else {
                    bitmap = Bitmap.createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            BITMAP_CONFIG);
                }

                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @RequiresApi(api = 21)
    public class ArcOutlineProvider extends ViewOutlineProvider {

        public final Rect outlineRect = new Rect();

        @Override
        public void getOutline(View view, Outline outline) {
            arcBounds.roundOut(outlineRect);
            // arcBounds is a square whose side is twice the radius, so a corner radius of half its
            // width turns the rounded rectangle into the same circle that onDraw fills.
            outline.setRoundRect(outlineRect, outlineRect.width() / 2f);
        }
    }
}

/*
 * Placeholder drawable that paints a light grey fill with a loading icon centred on top. Its sizes
 * come from the View it is attached to as callback, not from the bounds it is given.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.ralnorix.kankan.R;

public class LoadingIconDrawable extends Drawable {
    public final GradientDrawable background = new GradientDrawable();
    public final VectorDrawableCompat icon;

    public LoadingIconDrawable(Context context) {
        background.setColor(Color.argb(255, 240, 240, 240));
        icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_image_loading, null);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        background.draw(canvas);
        icon.draw(canvas);
    }

    @Override
    public int getOpacity() {
        // Opacity is taken from the icon alone.
        return icon.getOpacity();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        int width = 0, height = 0;
        // If the callback is not a View or has no size yet, width and height stay 0. The fill then
        // keeps its old bounds and the icon gets empty bounds.
        Drawable.Callback callback = getCallback();
        if (callback instanceof View) {
            View view = (View)callback;
            width = view.getWidth();
            height = view.getHeight();
        }
        if (width > 0 && height > 0) {
            background.setBounds(0, 0, width, height);
        }
        int iw = icon.getIntrinsicWidth();
        int ih = icon.getIntrinsicHeight();
        double ratio = iw * 1. / ih;
        // The icon is hidden when the view is smaller than the icon's intrinsic size.
        if (width < iw || height < ih) {
            icon.setBounds(0, 0, 0, 0);
        } else {
            int w, h;
            // Fits the icon to 72 percent of the limiting side and keeps its aspect ratio. With a
            // 300 by 200 view and a 48 by 48 icon, ratio is 1 and 300 > 200, so h = 144 and w =
            // 144. The icon then sits from 78, 28 to 222, 172.
            if (width > height * ratio) {
                h = (int)(height * 0.72);
                w = (int)(h * ratio);
            } else {
                w = (int)(width * 0.72);
                h = (int)(w / ratio);
            }
            int x = (width - w) / 2, y = (height - h) / 2;
            icon.setBounds(x, y, x + w, y + h);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter apply to the icon only; the grey fill is unaffected.
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }
}

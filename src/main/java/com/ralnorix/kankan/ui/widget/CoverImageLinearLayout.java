/*
 * LinearLayout that paints a drawable from the coverDrawable attribute behind its children, scaled
 * to cover the whole view while keeping its aspect ratio.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;

public class CoverImageLinearLayout extends LinearLayout {

    public Drawable coverDrawable;

    public CoverImageLinearLayout(Context context) {
        this(context, null);
    }

    public CoverImageLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverImageLinearLayout);
        coverDrawable = a.getDrawable(R.styleable.CoverImageLinearLayout_coverDrawable);
        a.recycle();

        // Without a cover drawable the layout skips its own drawing pass, as a plain LinearLayout
        // would.
        setWillNotDraw(coverDrawable == null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coverDrawable == null) {
            return;
        }

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        int imgWidth = coverDrawable.getIntrinsicWidth();
        int imgHeight = coverDrawable.getIntrinsicHeight();
        double widthScale = viewWidth * 1.0 / imgWidth;
        double heightScale = viewHeight * 1.0 / imgHeight;
        // The larger scale wins so the image fills both directions, anchored at the top left with
        // the excess extending past the right or bottom edge. Example: a 100×50 view and a 200×200
        // image give scales 0.5 and 0.25, so the bounds become 100×100.
        if (widthScale > heightScale) {
            viewHeight = (int) (imgHeight * widthScale);
        } else if (widthScale < heightScale) {
            viewWidth = (int) (imgWidth * heightScale);
        }
        coverDrawable.setBounds(0, 0, viewWidth, viewHeight);
        coverDrawable.draw(canvas);
    }
}

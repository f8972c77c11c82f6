/*
 * A TextView that shifts its start and end compound drawables toward the text, so the icons and
 * text sit as a centred group within the view width. The bounds are recomputed after every measure
 * and every text change.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

public class IconTextView extends AppCompatTextView {

    public IconTextView(@NonNull Context context) {
        super(context);
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateIconBounds();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateIconBounds();
    }

    /**
     * Indices 0 and 2 of the relative drawables are start and end. Each keeps its intrinsic size
     * at top 0, moved sideways by the computed offset.
     */
    public final void updateIconBounds() {
        Drawable[] drawables = TextViewCompat.getCompoundDrawablesRelative(this);
        Drawable start, end;
        start = drawables[0];
        end = drawables[2];
        if (start != null) {
            int offset = getIconOffset(start, false);
            start.setBounds(offset, 0, offset + start.getIntrinsicWidth(), start.getIntrinsicHeight());
        }
        if (end != null) {
            int offset = getIconOffset(end, true);
            end.setBounds(offset, 0, offset + end.getIntrinsicWidth(), end.getIntrinsicHeight());
        }
    }

    /**
     * The offset is half the width left over after text, icon, drawable padding and both paddings.
     * Example: width 300, text 100, paddings 10 each, icon 24, drawable padding 8 gives
     * (300-100-10-24-8-10)/2 = 74, so a start icon moves +74 and an end icon -74. It is 0 before a
     * layout exists.
     */
    public final int getIconOffset(Drawable drawable, boolean end) {
        if (getLayout() == null) {
            return 0;
        }

        Paint paint = getPaint();
        String text = getText().toString();
        if (getTransformationMethod() != null) {
            // Measures the text as displayed after the transformation method, which can change its
            // width.
            text = getTransformationMethod().getTransformation(text, this).toString();
        }
        int textWidth = (int) paint.measureText(text);
        // Capped at the ellipsized width, so long text counts only as wide as the laid-out width.
        textWidth = Math.min(textWidth, getLayout().getEllipsizedWidth());

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawablePadding = getCompoundDrawablePadding();
        int paddingStart = ViewCompat.getPaddingStart(this);
        int paddingEnd = ViewCompat.getPaddingEnd(this);

        int shift = (getMeasuredWidth()
                - textWidth
                - paddingEnd
                - drawableWidth
                - drawablePadding
                - paddingStart) / 2;
        shift = end ? -shift : shift;
        return shift;
    }
}

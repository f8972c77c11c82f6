/*
 * A TextView that restyles every run of digits, dots and minus signs in plain String text with a
 * configurable color, pixel size and typeface style. setText sends each String through
 * formatDecimal, which finds the maximal runs and attaches one DecimalStyleSpan to each. The span
 * changes only attributes set away from their unset values (transparent color, size 0, style -1).
 * The XML constructor reads those values after the super constructor has already set the layout
 * text, so it sets that text again.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralnorix.kankan.R;

import java.util.ArrayList;
import java.util.List;

public class DecimalTextView extends AppCompatTextView {

    /**
     * Pixel size for the runs; 0 leaves the paint size as it is. The three public fields are read
     * only when formatDecimal builds spans, so changing them affects only text set afterwards.
     */
    public int decimalSize = 0;

    public int decimalColor = Color.TRANSPARENT;

    /**
     * -1 means no style change; any other value is a Typeface style bitmask that is OR-ed with the
     * paint's current style.
     */
    public int decimalStyle = -1;

    public DecimalTextView(@NonNull Context context) {
        super(context);
    }

    public DecimalTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DecimalTextView);
        decimalSize = ta.getDimensionPixelSize(R.styleable.DecimalTextView_decimalSize, 0);
        decimalColor = ta.getColor(R.styleable.DecimalTextView_decimalColor, Color.TRANSPARENT);
        decimalStyle = ta.getInt(R.styleable.DecimalTextView_decimalStyle, -1);
        ta.recycle();
        // The super constructor formatted the layout's text before these were read: format it again
        CharSequence text = getText();
        // Only text that already got decimal spans is set again. toString drops the spans built
        // with the values of the super constructor, and setText then rebuilds them through
        // formatDecimal with the values read above.
        if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), DecimalStyleSpan.class).length > 0) {
            setText(text.toString());
        }
    }

    /**
     * Half-open index range [start, end) of one run of matched characters.
     */
    public static class SpanRange {
        public int start;
        public int end;
    }

    /**
     * Returns null or empty input unchanged. For "Price -12.5 USD" the run covers '-' at index 6
     * through '5' at 10, giving the range [6, 11). A lone '.' or '-' also forms a run.
     */
    public final CharSequence formatDecimal(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        SpannableString spannable = new SpannableString(text);
        List<SpanRange> decimals = new ArrayList<>();
        char[] array = text.toCharArray();
        SpanRange item = null;
        for (int i = 0; i < array.length; i++) {
            // && binds tighter than ||, so this tests for a digit, a '.' or a '-'.
            if (array[i] >= '0' && array[i] <= '9' || array[i] == '.' || array[i] == '-') {
                if (item == null) {
                    item = new SpanRange();
                    item.start = i;
                    item.end = i + 1;
                } else {
                    item.end++;
                }
            } else if (item != null) {
                decimals.add(item);
                item = null;
            }
        }
        // Flushes a run that reaches the end of the text; without this a trailing number would
        // stay unstyled.
        if (item != null) {
            decimals.add(item);
        }

        for (SpanRange range : decimals) {
            // Each run gets its own span. With INCLUSIVE_EXCLUSIVE, text inserted at a run's start
            // takes its style and text inserted at its end does not.
            spannable.setSpan(new DecimalStyleSpan(decimalColor, decimalSize, decimalStyle),
                    range.start, range.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only String input is formatted. The SpannableString that formatDecimal returns, and any
        // other CharSequence, passes straight through, so text is never processed twice.
        if (text instanceof String) {
            text = formatDecimal((String) text);
        }
        super.setText(text, type);
    }

    /**
     * A MetricAffectingSpan, so its size and typeface changes count when the text is measured as
     * well as when it is drawn.
     */
    public static class DecimalStyleSpan extends MetricAffectingSpan {

        public final int textColor;
        public final int textSize;
        public final int textStyle;

        public DecimalStyleSpan(int color, int size, int style) {
            this.textColor = color;
            this.textSize = size;
            this.textStyle = style;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            if (textColor != Color.TRANSPARENT) {
                tp.setColor(textColor);
            }
            if (textSize > 0) {
                tp.setTextSize(textSize);
            }
            if (textStyle != -1) {
                applyStyle(tp, textStyle);
            }
        }

        @Override
        public void updateMeasureState(@NonNull TextPaint p) {
            if (textColor != Color.TRANSPARENT) {
                p.setColor(textColor);
            }
            if (textSize > 0) {
                p.setTextSize(textSize);
            }
            if (textStyle != -1) {
                applyStyle(p, textStyle);
            }
        }

        /**
         * Merges the requested bits with the current typeface style, so BOLD(1) on an italic
         * paint(2) asks for 3. Bits the resulting typeface lacks are faked: bold through
         * setFakeBoldText, italic through a -0.25 skew.
         */
        public final void applyStyle(Paint paint, int style) {
            Typeface oldStyle = paint.getTypeface();
            int oldStyleInt = (oldStyle == null) ? 0 : oldStyle.getStyle();
            style |= oldStyleInt;

            Typeface typeface;
            if (oldStyle == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(oldStyle, style);
            }

            // Example: style 3, but the family offers only BOLD(1), so typeface.getStyle() is 1
            // and fake is 2, which turns on the skew.
            int fake = style & ~typeface.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeface);
        }
    }
}

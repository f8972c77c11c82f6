/*
 * A TextView that always draws its text in the typeface loaded from the asset din.ttf. Each of the
 * three constructors loads the typeface after the super constructor has run.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DinTextView extends AppCompatTextView {

    public DinTextView(@NonNull Context context) {
        super(context);
        applyDinTypeface();
    }

    public DinTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyDinTypeface();
    }

    public DinTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDinTypeface();
    }

    /**
     * Reads the asset anew on every call, so each instance builds its own Typeface object.
     */
    public final void applyDinTypeface() {
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "din.ttf");
        setTypeface(typeface);
    }
}

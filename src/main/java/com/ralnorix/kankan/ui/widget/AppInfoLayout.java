/*
 * Inflates the app info layout into itself and gives its icon rounded corners of 10 dp by setting
 * a rounded outline and clipping the icon to it.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;

import app.util.DisplayUtils;
import app.widget.outline.RoundOutlineProvider;

public class AppInfoLayout extends FrameLayout {

    public AppInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public AppInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_app_info, this);

        ImageView iconView = findViewById(android.R.id.icon);
        iconView.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.dp2px(10.0F)));
        // The outline alone only shapes shadows; clipping makes the image content itself follow
        // the rounded corners.
        iconView.setClipToOutline(true);
    }
}

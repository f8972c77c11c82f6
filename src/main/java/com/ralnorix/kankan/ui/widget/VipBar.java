/*
 * Rounded banner view that inflates view_vip_bar into itself, keeps its title and button text
 * views, and clips itself to a rounded outline; the two setters only forward text to those views.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;

import app.widget.outline.RoundOutlineProvider;
import app.util.DisplayUtils;

public class VipBar extends FrameLayout {

    public TextView titleView;
    public TextView buttonView;

    public VipBar(@NonNull Context context) {
        this(context, null);
    }

    public VipBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_vip_bar, this);
        titleView = findViewById(R.id.titleView);
        buttonView = findViewById(R.id.buttonView);
        // Outline clipping together with setClipToOutline rounds the corners of the children too,
        // not only the background.
        setOutlineProvider(new RoundOutlineProvider(DisplayUtils.dp2px(10)));
        setClipToOutline(true);
    }

    public void setButtonText(CharSequence text) {
        buttonView.setText(text);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}

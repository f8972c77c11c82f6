/*
 * Base for a settings-style row. A subclass names the layout to inflate, which must contain views
 * with the ids title, summary and badge. The XML attributes title, summary, icon and optionArrow
 * are applied to those views at construction. The icon sits at the start of the title, the arrow
 * at the end of the summary, and the badge shows only while it has text.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;

public abstract class AbstractOptionView extends FrameLayout {

    public TextView titleView;
    public TextView summaryView;
    public TextView badgeView;

    /**
     * Called from this constructor before any subclass field initializer or constructor body has
     * run, so an override should return a constant rather than read subclass fields.
     */
    abstract public int getLayoutResourceId();

    public AbstractOptionView(@NonNull Context context) {
        this(context, null);
    }

    public AbstractOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutResourceId(), this);

        titleView = findViewById(android.R.id.title);
        summaryView = findViewById(android.R.id.summary);
        badgeView = findViewById(R.id.badge);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractOptionView);
        // A missing attribute comes back as null, which leaves the text empty or removes the
        // drawable.
        setTitle(a.getString(R.styleable.AbstractOptionView_android_title));
        setSummary(a.getString(R.styleable.AbstractOptionView_android_summary));
        setIcon(a.getDrawable(R.styleable.AbstractOptionView_android_icon));
        setArrow(a.getDrawable(R.styleable.AbstractOptionView_optionArrow));
        a.recycle();
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setArrow(Drawable arrow) {
        summaryView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null);
    }

    public void setBadge(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            badgeView.setVisibility(VISIBLE);
            badgeView.setText(text);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    public void setIcon(Drawable icon) {
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public void setSummary(CharSequence text) {
        summaryView.setText(text);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }
}

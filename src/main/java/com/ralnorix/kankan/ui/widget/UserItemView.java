/*
 * A row of three labels, title, text1 and text2, inflated from layout_user_item and found by
 * platform ids. Each setter sets its text and hides the label when the text is null or empty, so
 * blank labels take no space. The title can also come from android:title in XML.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;

public class UserItemView extends FrameLayout {
    public TextView titleView;
    public TextView text1View;
    public TextView text2View;

    public UserItemView(@NonNull Context context) {
        this(context, null);
    }

    public UserItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_user_item, this);
        titleView = findViewById(android.R.id.title);
        text1View = findViewById(android.R.id.text1);
        text2View = findViewById(android.R.id.text2);
        // Attributes are read after inflation because setTitle needs titleView; a missing
        // attribute gives null, which hides the title.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserItemView);
        String title = ta.getString(R.styleable.UserItemView_android_title);
        ta.recycle();
        setTitle(title);
    }

    public void setText1(CharSequence text1) {
        text1View.setText(text1);
        // GONE rather than INVISIBLE, so an empty label gives up its space in the row.
        if (TextUtils.isEmpty(text1)) {
            text1View.setVisibility(GONE);
        } else {
            text1View.setVisibility(VISIBLE);
        }
    }

    public void setText2(CharSequence text2) {
        text2View.setText(text2);
        if (TextUtils.isEmpty(text2)) {
            text2View.setVisibility(GONE);
        } else {
            text2View.setVisibility(VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
    }
}

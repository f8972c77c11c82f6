/*
 * A framed button that swaps its label for a loading indicator while work runs, and drops clicks
 * for as long as that lasts. The constructor reads android:text, inflates the child layout and
 * finds the label and indicator by platform ids. setLoading flips which of the two is visible and
 * sets the flag that the wrapped click listener checks before passing each click on.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingButton extends FrameLayout {
    public TextView textView;
    public AVLoadingIndicatorView loadingIndicator;
    public boolean loading;
    public LoadingButton(@NonNull Context context) {
        this(context, null);
    }

    public LoadingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        // R.style.loading_button is the default style resource, so the frame gets its look even
        // when the XML sets no style; this four-argument super constructor exists only from API
        // 21.
        super(context, attrs, 0, R.style.loading_button);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        String text = ta.getString(R.styleable.LoadingButton_android_text);
        // The text is read and the TypedArray recycled before inflation; the label does not exist
        // until then. A missing attribute gives null, which leaves the label empty.
        ta.recycle();
        inflate(context, R.layout.common_loading_button, this);
        textView = findViewById(android.R.id.text1);
        loadingIndicator = findViewById(android.R.id.icon);
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setLoading(boolean loading) {
        // The flag is read at click time by the wrapper in setOnClickListener, so it takes effect
        // without registering the listener again.
        this.loading = loading;
        if (loading) {
            textView.setVisibility(GONE);
            loadingIndicator.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            loadingIndicator.setVisibility(GONE);
        }
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        if (l != null) {
            // The caller's listener is wrapped so that clicks made while loading are dropped. A
            // null listener is passed through unwrapped, so clearing still works.
            super.setOnClickListener(v -> {
                if (!loading) {
                    l.onClick(v);
                }
            });
        } else {
            super.setOnClickListener(l);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}

/*
 * FrameLayout that passes the same window insets to every child, so one child consuming them does
 * not stop the rest. It also re-requests insets whenever a child is added, so a child added later
 * still receives them.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        for (int index = 0; index < getChildCount(); index++) {
            // Each child gets the original insets object, so what one child consumes does not
            // change what the next receives.
            getChildAt(index).dispatchApplyWindowInsets(insets);
        }
        return insets;
    }
}

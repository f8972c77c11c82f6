// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library, served by no registry here):
// a plain indeterminate ProgressBar, enough for LoadingButton, which only finds it and toggles its visibility.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Header component for the pull-to-refresh layout that only inflates a layout into itself, the
 * default one or one passed in, and adds no state handling beyond its base class.
 */
package com.ralnorix.kankan.ui.widget.pullrefresh;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ralnorix.kankan.R;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class PullRefreshHeader extends SimpleComponent implements RefreshHeader {

    public PullRefreshHeader(Context context) {
        this(context, R.layout.pull_refresh_header);
    }

    public PullRefreshHeader(Context context, @LayoutRes int layoutId) {
        super(context, null, 0);
        View.inflate(context, layoutId, this);
    }
}

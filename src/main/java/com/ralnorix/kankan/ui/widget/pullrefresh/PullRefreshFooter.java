/*
 * Footer component for the pull-to-refresh layout that inflates a two-state layout into itself and
 * switches which of its two views is shown whenever the no-more-data state changes.
 */
package com.ralnorix.kankan.ui.widget.pullrefresh;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ralnorix.kankan.R;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

public class PullRefreshFooter extends SimpleComponent implements RefreshFooter {
    public View idleView;
    public View loadingView;
    public boolean noMoreData;

    public PullRefreshFooter(Context context) {
        this(context, R.layout.pull_refresh_footer);
    }

    public PullRefreshFooter(Context context, @LayoutRes int layoutId) {
        super(context, null, 0);
        // Inflated with this view as root; the layout must contain idleView and loadingView,
        // because setNoMoreData dereferences both.
        View.inflate(context, layoutId, this);
        idleView = findViewById(R.id.idleView);
        loadingView = findViewById(R.id.loadingView);
    }

    @Override
    public boolean setNoMoreData(boolean value) {
        // Visibility changes only when the flag actually flips; true is returned either way.
        if (noMoreData != value) {
            noMoreData = value;
            if (noMoreData) {
                loadingView.setVisibility(View.VISIBLE);
                idleView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                idleView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}

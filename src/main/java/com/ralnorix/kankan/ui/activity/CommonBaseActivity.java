/*
 * Base screen that fixes portrait orientation, applies a window style hook, inflates a shared
 * layout with a toolbar and a content frame, and installs the toolbar as the action bar.
 * Subclasses then call setContentView, which is overridden to place their content inside that
 * frame instead of replacing the whole window. Overridable hooks (getLayoutId, shouldShowHomeAsUp,
 * shouldShowTitle, shouldShowDividers) adjust the shared setup, and the home button finishes the
 * activity through goBack.
 */
package com.ralnorix.kankan.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ralnorix.kankan.R;

import app.util.StatusBarUtils;

public abstract class CommonBaseActivity extends BaseActivity {
    public LinearLayout contentLayout;
    public Toolbar toolbar;
    public FrameLayout containerLayout;
    public View contentView;

    public View getContentView() {
        return this.contentView;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs before the layout is inflated so window flags are set first. Subclasses such as
        // ChapterInfoActivity override it.
        this.applyWindowStyle();
        // The base layout is set directly; subclasses' content goes into the container
        super.setContentView(this.getLayoutId());
        this.contentLayout = this.findViewById(R.id.root_layout);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.containerLayout = this.findViewById(R.id.container);
        this.setSupportActionBar(this.toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(this.shouldShowHomeAsUp());
            this.getSupportActionBar().setDisplayShowTitleEnabled(this.shouldShowTitle());
        }

        if (this.shouldShowDividers() && this.contentLayout != null) {
            this.contentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            this.contentLayout.setDividerDrawable(this.getDrawable(R.drawable.divider_toolbar));
        }

    }

    public void applyWindowStyle() {
        StatusBarUtils.setLightStatusBar(this, true);
    }

    public void goBack() {
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the toolbar's up button. Every other item returns false
        // so subclasses can handle it.
        if (item.getItemId() == android.R.id.home) {
            this.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Works only after onCreate has found containerLayout. View.inflate with a non-null root
        // attaches the layout and returns that root, so contentView here is the container itself.
        this.contentView = View.inflate(this, layoutResID, this.containerLayout);
    }

    @Override
    public void setContentView(View view) {
        this.contentView = view;
        this.containerLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.contentView = view;
        this.containerLayout.addView(view, params);
    }

    /**
     * Layout for the whole window. It must contain the toolbar and container ids looked up in
     * onCreate.
     */
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    public boolean shouldShowHomeAsUp() {
        return true;
    }

    public boolean shouldShowTitle() {
        return true;
    }

    public boolean shouldShowDividers() {
        return true;
    }
}

/*
 * Shows the book filter screen in portrait only, with a light status bar, and has no logic beyond
 * inflating its layout.
 */
package com.ralnorix.kankan.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;

import app.util.StatusBarUtils;

/**
 * 作品检索
 *
 */
public class BookFilterActivity extends BaseActivity {

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and status bar are set before setContentView, so the layout is inflated
        // under those settings.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtils.setLightStatusBar(this, true);
        setContentView(R.layout.activity_book_filter);
    }
}

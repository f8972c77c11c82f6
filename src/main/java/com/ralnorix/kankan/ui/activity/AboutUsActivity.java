/*
 * Shows a static information screen: it inflates the layout and binds views, and the screen has no
 * handlers or state of its own.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.ralnorix.kankan.R;

/**
 * 版权信息
 *
 */
public class AboutUsActivity extends CommonBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
    }
}

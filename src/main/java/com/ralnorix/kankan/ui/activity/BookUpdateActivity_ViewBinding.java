/*
 * Wires BookUpdateActivity's tabLayout and viewPager fields to views looked up by id inside the
 * given root view.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralnorix.kankan.R;

public class BookUpdateActivity_ViewBinding implements Unbinder {
    @UiThread
    public BookUpdateActivity_ViewBinding(BookUpdateActivity target, View source) {
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Fills the activity's tab layout and view pager fields from the inflated layout. Each id must be
 * present and of the given type, otherwise binding fails at once.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.google.android.material.tabs.TabLayout;

public class BillListActivity_ViewBinding implements Unbinder {

    @UiThread
    public BillListActivity_ViewBinding(BillListActivity activity, View view) {
        // findRequiredViewAsType throws IllegalStateException when the view is missing or has
        // another class.
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
    }
}

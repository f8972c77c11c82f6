/*
 * Assigns BookRankingActivity's tab layout and view pager from the source view by id and expected
 * class through Utils.findRequiredViewAsType. There are no click handlers, and unbind leaves both fields set.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;
import com.google.android.material.tabs.TabLayout;

public class BookRankingActivity_ViewBinding implements Unbinder {
  @UiThread
  public BookRankingActivity_ViewBinding(final BookRankingActivity target, View source) {
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Assigns the pager, its title indicator and the edit text to the shelf fragment and routes taps
 * on the edit text to toggleEditable. All three ids are required, so binding fails on a layout
 * that lacks any of them.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.magicindicator.ViewPagerIndicator;

public class ShelfFragment_ViewBinding implements Unbinder {
  @UiThread
  public ShelfFragment_ViewBinding(final ShelfFragment target, View source) {
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_shelf, "field 'viewPager'", ViewPager2.class);
    View view;
    // One view serves as both the tvListEdit field and the toggle's click source.
    view = Utils.findRequiredView(source, R.id.tv_list_edit, "field 'tvListEdit' and method 'toggleEditable'");
    target.tvListEdit = Utils.castView(view, R.id.tv_list_edit, "field 'tvListEdit'", TextView.class);
    // Debounced, so two taps in quick succession do not flip editing on and straight back off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleEditable();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

/*
 * Assigns the history tag layout and the hot-books list to the search home fragment and routes
 * taps on the delete-history text to deleteHistory. Lookups are required, so a layout lacking one
 * of these ids fails at bind time.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.taglayout.SimpleTagLayout;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;

public class SearchHomeFragment_ViewBinding implements Unbinder {
  @UiThread
  public SearchHomeFragment_ViewBinding(final SearchHomeFragment target, View source) {
    target.tlHistoryTag = Utils.findRequiredViewAsType(source, R.id.tl_search_history, "field 'tlHistoryTag'", SimpleTagLayout.class);
    target.rvHotBooks = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvHotBooks'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete_history, "method 'deleteHistory'");
    // Debounced, so taps in quick succession are collapsed rather than each sending a delete
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteHistory();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

/*
 * Fills the loading layout, refresh layout and recycler view fields of an ObjectListFragment from
 * its layout. Each lookup fails with the quoted description if a view is missing or has the wrong
 * type, so every subclass layout needs all three ids. No listeners are attached, and unbinding
 * releases nothing.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ObjectListFragment_ViewBinding implements Unbinder {
  @UiThread
  public ObjectListFragment_ViewBinding(ObjectListFragment target, View source) {
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    /* Do Nothing */
  }
}

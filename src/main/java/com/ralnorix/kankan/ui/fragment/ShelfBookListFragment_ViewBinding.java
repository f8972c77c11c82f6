/*
 * Extends the list fragment's binding: the parent binds the shared list views first, then this
 * binds the delete text as tvShelfDelete and routes its taps to removeBooksFromShelf.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;

public class ShelfBookListFragment_ViewBinding extends ObjectListFragment_ViewBinding {
  @UiThread
  public ShelfBookListFragment_ViewBinding(final ShelfBookListFragment target, View source) {
    super(target, source);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_shelf_delete, "field 'tvShelfDelete' and method 'removeBooksFromShelf'");
    target.tvShelfDelete = Utils.castView(view, R.id.tv_shelf_delete, "field 'tvShelfDelete'", TextView.class);
    // Debounced, so a rapid double tap does not send the removal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeBooksFromShelf();
      }
    });
  }
}

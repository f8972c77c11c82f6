/*
 * Connects BookFilterFragment's bound fields and handlers to views found in the source view, and
 * undoes all of it in unbind. The constructor assigns each field and installs an editor-action
 * listener, a text watcher and a click listener, which call the fragment's search, inputChanged
 * and clearSearch. The views that carry listeners, and the watcher, are kept in fields so that
 * unbind can detach them.
 */
package com.ralnorix.kankan.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;

public class BookFilterFragment_ViewBinding implements Unbinder {
  private BookFilterFragment target;

  private View ivClearInputView;

  private View etInputView;

  public TextWatcher etInputTextWatcher;

  @UiThread
  public BookFilterFragment_ViewBinding(final BookFilterFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw if the id is absent or the view has the wrong
    // type, using these descriptions to name the field and methods in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.etInput, "field 'etInput', method 'search', and method 'inputChanged'");
    target.etInput = Utils.castView(view, R.id.etInput, "field 'etInput'", EditText.class);
    etInputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.search(v, actionId, event);
      }
    });
    // Kept in a field because removeTextChangedListener needs the same watcher instance that was
    // added.
    etInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.inputChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.ivClearInput, "field 'ivClearInput' and method 'clearSearch'");
    target.ivClearInput = Utils.castView(view, R.id.ivClearInput, "field 'ivClearInput'", ImageView.class);
    ivClearInputView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a rapid
    // double tap clears only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch();
      }
    });
    target.rvFilterTags = Utils.findRequiredViewAsType(source, R.id.rvFilterTags, "field 'rvFilterTags'", RecyclerView.class);
    target.llFilterGroup = Utils.findRequiredViewAsType(source, R.id.llFilterGroup, "field 'llFilterGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFilterFragment target = this.target;
    // target is nulled first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references to the fragment and its views.
    target.toolbar = null;
    target.etInput = null;
    target.ivClearInput = null;
    target.rvFilterTags = null;
    target.llFilterGroup = null;

    ((TextView) etInputView).setOnEditorActionListener(null);
    ((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
    etInputTextWatcher = null;
    etInputView = null;
    ivClearInputView.setOnClickListener(null);
    ivClearInputView = null;
  }
}

/*
 * Connects SearchActivity's input box and clear icon when the binding is constructed. The input
 * gets an editor action listener that returns whatever search returns. It also gets a TextWatcher
 * that calls inputChanged on every text change, so clearInput's setText(null) also hides the clear
 * icon. Clicks on the clear icon call clearInput.
 */
package com.ralnorix.kankan.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the watcher added to the input box.
   */
  public TextWatcher inputWatcher;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput', method 'search', and method 'inputChanged'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.search(v, actionId, event);
      }
    });
    inputWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(inputWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'clearInput'");
    target.ivClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearInput();
      }
    });
  }

  /**
   * Empty body, so the watcher and listeners stay attached after it is called.
   */
  @Override
  public void unbind() {
  }
}

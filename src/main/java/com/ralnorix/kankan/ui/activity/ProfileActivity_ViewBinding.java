/*
 * Connects ProfileActivity's annotated fields and handlers to the views of its layout as soon as
 * the binding is constructed. Each view is obtained by id and stored in the matching target field.
 * It is then given a listener that forwards to the target method named in the string argument. The
 * name box gets a TextWatcher that calls nameChanged on every change, including text set by code.
 */
package com.ralnorix.kankan.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingButton;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Kept as a field so the watcher added to the name box stays reachable from the binding.
   */
  public TextWatcher nameWatcher;

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'editAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'nameChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    // Only onTextChanged forwards to the activity; the before and after callbacks are left empty.
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.nameChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    view = Utils.findRequiredView(source, R.id.et_gender, "field 'etGender' and method 'editGender'");
    target.etGender = Utils.castView(view, R.id.et_gender, "field 'etGender'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'editBirthday'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", LoadingButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  /**
   * Has no body, so calling it leaves all fields and listeners in place.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Binds RegisterActivity's three text fields straight from the source view and connects the two
 * buttons to their handlers when the binding is constructed. The get-code button forwards clicks
 * to getCaptcha and the register button forwards them to register. The string arguments name the
 * field and method each view serves.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.CaptchaButton;
import com.ralnorix.kankan.ui.widget.LoadingButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'getCaptcha'");
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", CaptchaButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", LoadingButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
  }

  /**
   * Empty body, so nothing is released when it is called.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Fills the password-reset screen's fields from the inflated view tree and wires two buttons to
 * its actions, all in the constructor. The username, password and captcha fields are looked up
 * once by id. The captcha and register buttons are each fetched once and stored in a typed field,
 * and that same view then gets a listener that calls getCaptcha() or register(). unbind() is
 * empty, so the target keeps every reference assigned here.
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

public class PasswordResetActivity_ViewBinding implements Unbinder {

    @UiThread
    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);

        View view;
        // The view fetched here is both stored into btnGetCaptcha on the next line and given the
        // listener below, so the field and the click target are one object.
        view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'getCaptcha'");
        target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", CaptchaButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The DebouncingOnClickListener override only forwards to the activity, so the captcha request logic
                // lives in PasswordResetActivity.getCaptcha().
                target.getCaptcha();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", LoadingButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {

    }
}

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

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.CaptchaButton;
import com.ralnorix.kankan.ui.widget.LoadingButton;

public class PasswordResetActivity_ViewBinding implements Unbinder {

    @UiThread
    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
        target.etUsername = c_2.b(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = c_2.b(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etCaptcha = c_2.b(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);

        View view;
        // The view fetched here is both stored into btnGetCaptcha on the next line and given the
        // listener below, so the field and the click target are one object.
        view = c_2.a(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'getCaptcha'");
        target.btnGetCaptcha = c_2.a(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", CaptchaButton.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                // The b_2 override only forwards to the activity, so the captcha request logic
                // lives in PasswordResetActivity.getCaptcha().
                target.getCaptcha();
            }
        });
        view = c_2.a(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
        target.btnRegister = c_2.a(view, R.id.btn_register, "field 'btnRegister'", LoadingButton.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {

    }
}

/*
 * Wires LoginDialog's views and click handlers; ButterKnife.bind in onViewCreated finds this class
 * by the target's name and calls the constructor with the inflated view. Each lookup uses
 * findRequiredView, which throws with the quoted description if the id is missing, so the layout
 * must hold every id listed. Clicks go through DebouncingOnClickListener, which drops repeat
 * clicks posted before the next frame, and then call the matching LoginDialog method.
 */
package com.ralnorix.kankan.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.CaptchaButton;
import com.ralnorix.kankan.ui.widget.LoadingButton;

public class LoginDialog_ViewBinding implements Unbinder {
    /**
     * btn_submit, btn_authcode and btn_vcode are each both a field and a click target, so one
     * lookup feeds both castView and setOnClickListener.
     */
    @UiThread
    public LoginDialog_ViewBinding(LoginDialog target, View view) {
        target.loginForm = Utils.findRequiredViewAsType(view, R.id.login_container, "field 'loginForm'", ViewSwitcher.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etUsername = Utils.findRequiredViewAsType(view, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etAuthcode = Utils.findRequiredViewAsType(view, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(view, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etVcode = Utils.findRequiredViewAsType(view, R.id.et_vcode, "field 'etVcode'", EditText.class);

        // castView checks the found view against LoadingButton and throws, naming the field, if
        // its class differs.
        View submitView = Utils.findRequiredView(view, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = Utils.castView(submitView, R.id.btn_submit, "field 'btnSubmit'", LoadingButton.class);
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });

        View authcodeView = Utils.findRequiredView(view, R.id.btn_authcode, "field 'btnAuthcode' and method 'authcode'");
        target.btnAuthcode = Utils.castView(authcodeView, R.id.btn_authcode, "field 'btnAuthcode'", CaptchaButton.class);
        authcodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.authcode();
            }
        });

        View vcodeView = Utils.findRequiredView(view, R.id.btn_vcode, "field 'btnVcode' and method 'vcode'");
        target.btnVcode = Utils.castView(vcodeView, R.id.btn_vcode, "field 'btnVcode'", CaptchaButton.class);
        vcodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.vcode();
            }
        });

        // These three buttons have a handler but no field. showMobileLogin and showEmailLogin
        // receive the clicked view and read it as a TextView for the title.
        Utils.findRequiredView(view, R.id.btn_login_with_mobile, "method 'showMobileLogin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMobileLogin(v);
            }
        });

        Utils.findRequiredView(view, R.id.btn_login, "method 'showEmailLogin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showEmailLogin(v);
            }
        });

        Utils.findRequiredView(view, R.id.btn_cancel, "method 'cancel'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is held here to release.
    }
}

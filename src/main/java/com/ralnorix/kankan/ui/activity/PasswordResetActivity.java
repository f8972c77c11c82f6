/*
 * Sets a new password for an e-mail account with a verification code sent by e-mail. The form is
 * RegisterActivity's: getCaptcha checks the address and requests a code of type "reset"; register
 * checks the three fields in order and sends them through PasswordResetRequest. The
 * reply signs the user in: its token is stored and the screen closes with RESULT_OK.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.AccountInfo;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.net.ApiServiceException;
import com.ralnorix.kankan.ui.widget.CaptchaButton;
import com.ralnorix.kankan.ui.widget.LoadingButton;

import app.paging.MapParams;
import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.comic.request.PasswordResetRequest;
import app.comic.request.EmailVerifyRequest;
import app.ui.callback.PasswordResetCallback;
import app.util.ToastUtils;
import app.util.AccessTokenStore;

import java.util.regex.Pattern;

public class PasswordResetActivity extends CommonBaseActivity {
    private static final String EMAIL_REGEX = "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$";

    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.btn_get_captcha)
    public CaptchaButton btnGetCaptcha;
    @BindView(R.id.btn_register)
    public LoadingButton btnRegister;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the registration layout, so ButterKnife.bind has to come after setContentView to
        // find its views, and only then can the button label be changed to the reset text.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        btnRegister.setText("重置密码");
    }

    @OnClick
    public void register() {
        // Fields are checked in screen order and the first failure shows a toast, focuses that
        // field and returns before any request; e.g. a five-character password stops at the second
        // check.
        String username = etUsername.getText().toString();
        if (!Pattern.matches(EMAIL_REGEX, username)) {
            ToastUtils.showToast(this, "请输入正确的邮箱");
            etUsername.requestFocus();
            return;
        }

        String password = etPassword.getText().toString();
        if (password.length() < 6) {
            ToastUtils.showToast(this, "请输入长度不小于6位数的密码");
            etPassword.requestFocus();
            return;
        }

        String captcha = etCaptcha.getText().toString();
        if (captcha.length() < 4) {
            ToastUtils.showToast(this, "请输入长度不小于4位数的验证码");
            etCaptcha.requestFocus();
            return;
        }

        // The captcha is sent under the key authcode, beside username and password.
        MapParams params = new MapParams();
        params.put("username", username);
        params.put("password", password);
        params.put("authcode", captcha);

        new PasswordResetRequest(this).load(params, new LoadObserver<AccountInfo>() {
            @Override
            public void onStart() {
                btnRegister.setLoading(true);
            }

            @Override
            public void onFinish() {
                btnRegister.setLoading(false);
            }

            @Override
            public void onNext(AccountInfo account) {
                AccessTokenStore.saveAccessToken(account.getToken());
                ToastUtils.showToast(PasswordResetActivity.this, "密码重置成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Only an ApiServiceException carries a server message to append after the failure
                // text; any other error shows the plain failure toast.
                if (e instanceof ApiServiceException) {
                    String msg = ((ApiServiceException) e).getMsg();
                    ToastUtils.showToast(PasswordResetActivity.this, "重置失败：" + msg);
                } else {
                    ToastUtils.showToast(PasswordResetActivity.this, "重置失败");
                }
            }
        });
    }

    @OnClick
    public void getCaptcha() {
        String username = etUsername.getText().toString();
        if (!Pattern.matches(EMAIL_REGEX, username)) {
            ToastUtils.showToast(this, "请输入正确的邮箱");
            etUsername.requestFocus();
            return;
        }
        // Disabled before the request so repeat taps send no second code; showCaptchaResult
        // re-enables it on failure and starts the countdown on success.
        btnGetCaptcha.setEnabled(false);

        Bundle arguments = new Bundle();
        arguments.putString("email", username);
        arguments.putString("type", "reset");
        // The address and type travel in a Bundle wrapped in BundleParams, and the reply goes to a
        // PasswordResetCallback built on this activity.
        new EmailVerifyRequest(this).load(new BundleParams(arguments), new PasswordResetCallback(this));
    }

    public void showCaptchaResult(Result response) {
        // Success means code 0: the code field gets focus and the countdown starts; on failure the
        // button is enabled again so the user can ask once more.
        if (response.isSuccess()) {
            etCaptcha.requestFocus();
            ToastUtils.showToast(this, "验证码已发送，请查收邮箱", Toast.LENGTH_LONG);
            btnGetCaptcha.startCountdown();
        } else {
            ToastUtils.showToast(this, "验证码发送失败", Toast.LENGTH_SHORT);
            btnGetCaptcha.setEnabled(true);
        }
    }
}

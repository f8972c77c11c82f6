/*
 * Signs up a user with an e-mail address, a password and a verification code sent by e-mail.
 * getCaptcha checks the address and requests a code of type "register". register checks all three
 * fields in order, then sends them with the app agent through RegisterRequest. A
 * successful reply stores the returned token and closes the screen with RESULT_OK.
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
import app.comic.request.RegisterRequest;
import app.comic.request.EmailVerifyRequest;
import app.ui.callback.RegisterCallback;
import app.util.AppAgent;
import app.util.ToastUtils;
import app.util.AccessTokenStore;

import java.util.regex.Pattern;

public class RegisterActivity extends CommonBaseActivity {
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
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    /**
     * This hook and shouldShowDividers both return false for this screen.
     */
    @Override
    public boolean shouldShowTitle() {
        return false;
    }

    @Override
    public boolean shouldShowDividers() {
        return false;
    }

    @OnClick
    public void register() {
        // Checks stop at the first failure, which is toasted and focused. The order is the
        // address, then a password of at least 6 characters, then a code of at least 4 characters.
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

        MapParams params = new MapParams();
        params.put("username", username);
        params.put("password", password);
        params.put("authcode", captcha);
        params.put("agent", AppAgent.getAgent());

        new RegisterRequest(this).load(params, new LoadObserver<AccountInfo>() {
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
                // The token is saved before the screen closes, so the caller only sees RESULT_OK
                // after it is stored.
                AccessTokenStore.saveAccessToken(account.getToken());

                ToastUtils.showToast(RegisterActivity.this, "注册成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // A server error adds its message to the toast; any other error shows the plain
                // failure text.
                if (e instanceof ApiServiceException) {
                    String msg = ((ApiServiceException) e).getMsg();
                    ToastUtils.showToast(RegisterActivity.this, "注册失败：" + msg);
                } else {
                    ToastUtils.showToast(RegisterActivity.this, "注册失败");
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

        // Disabled before the request so repeat taps cannot send again. showCaptchaResult
        // re-enables it only on failure.
        btnGetCaptcha.setEnabled(false);

        Bundle arguments = new Bundle();
        arguments.putString("email", username);
        arguments.putString("type", "register");
        new EmailVerifyRequest(this).load(
                new BundleParams(arguments), new RegisterCallback(this));
    }

    /**
     * On success, focus moves to the code field and the button starts its countdown instead of
     * being re-enabled here.
     */
    public void showCaptchaResult(Result response) {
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

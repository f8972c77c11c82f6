/*
 * Runs a modal sign-in dialog with three paths: mobile number plus SMS code, email plus password,
 * and email plus password plus an emailed code. The mode field picks which submit method the
 * single submit button calls. The two switch buttons set it and flip the ViewSwitcher, while a
 * password login rejected with code 300 or 301 moves to the emailed-code mode. Each submit method
 * validates its fields, sends its request, shows the submit button as loading while it runs, and
 * on success stores the returned token, dismisses and notifies the listener. The code buttons
 * disable themselves while a send is pending, and their result handlers re-enable them on failure.
 */
package com.ralnorix.kankan.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.AccountInfo;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.net.ApiServiceException;
import com.ralnorix.kankan.ui.activity.BaseActivity;
import com.ralnorix.kankan.ui.widget.CaptchaButton;
import com.ralnorix.kankan.ui.widget.LoadingButton;

import session.Session;
import app.paging.MapParams;
import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.comic.request.LoginRequest;
import app.comic.request.RegisterRequest;
import app.comic.request.EmailVerifyRequest;
import app.comic.request.MobileVerifyRequest;
import app.comic.request.MobileLoginRequest;
import app.dialog.callback.MobileVerifyListener;
import app.dialog.callback.EmailVerifyListener;
import app.util.AppAgent;
import app.util.ToastUtils;
import app.util.AccessTokenStore;

import java.util.regex.Pattern;

public class LoginDialog extends DialogFragment {
    /**
     * Values for mode: submit() tests 2 and 1 by name and treats any other value, 0 included, as
     * password login.
     */
    private static final int MOBILE_LOGIN_MODE = 2;
    private static final int EMAIL_AUTH_LOGIN_MODE = 1;
    private static final int EMAIL_LOGIN_MODE = 0;

    private static final String VALIDATE_EMAIL = "^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$";

    /**
     * The view fields stay null until ButterKnife.bind runs in onViewCreated, so no handler or
     * setter that touches them may run before the view exists.
     */
    @BindView(R.id.login_container)
    public ViewSwitcher loginForm;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.et_mobile)
    public EditText etMobile;
    @BindView(R.id.et_vcode)
    public EditText etVcode;
    @BindView(R.id.btn_submit)
    public LoadingButton btnSubmit;
    @BindView(R.id.btn_authcode)
    public CaptchaButton btnAuthcode;
    @BindView(R.id.btn_vcode)
    public CaptchaButton btnVcode;

    /**
     * Starts in mobile mode, which matches child 0, the switcher's initial child and the one
     * showMobileLogin shows. setMode is not called here, so the auth code row keeps its layout
     * visibility until a switch button is tapped.
     */
    public int mode = MOBILE_LOGIN_MODE;
    /**
     * Called only after a successful login in any mode, after the dialog has been dismissed; it
     * may stay null.
     */
    public Session.LoginCallback listener;

    /**
     * Passing the layout id lets the Fragment inflate dialog_login itself, so no onCreateView
     * override is needed.
     */
    public LoginDialog() {
        super(R.layout.dialog_login);
    }

    public void setListener(Session.LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog window is built; the window
        // title is dropped because tvTitle shows the heading.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.modal_theme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up LoginDialog_ViewBinding, which fills every field and wires every click handler.
        ButterKnife.bind(this, view);
    }

    /**
     * Clears the auth code row through setMode, so coming back here after a 300/301 switch returns
     * to plain password login. The title copies the clicked view's text, so the view with id
     * btn_login must be a TextView or the cast throws.
     */
    @OnClick(R.id.btn_login)
    public void showEmailLogin(View v) {
        setMode(EMAIL_LOGIN_MODE);
        loginForm.setDisplayedChild(1);
        tvTitle.setText(((TextView)v).getText());
    }

    /**
     * Same pattern as showEmailLogin for the mobile form in child 0, which also hides the auth
     * code row.
     */
    @OnClick(R.id.btn_login_with_mobile)
    public void showMobileLogin(View v) {
        setMode(MOBILE_LOGIN_MODE);
        loginForm.setDisplayedChild(0);
        tvTitle.setText(((TextView)v).getText());
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    /**
     * Routes by the current mode, for example mode 1 after a 300 error sends the next tap to
     * submitAuthcodeLogin.
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        if (mode == MOBILE_LOGIN_MODE) {
            submitMobileLogin();
        } else if (mode == EMAIL_AUTH_LOGIN_MODE) {
            submitAuthcodeLogin();
        } else {
            submitPasswordLogin();
        }
    }

    /**
     * Uses the same email check as the submit methods. It then disables the button so further taps
     * do nothing while the send is pending; onAuthcodeSent re-enables it only on failure.
     */
    @OnClick(R.id.btn_authcode)
    public void authcode() {
        String username = etUsername.getText().toString();
        if (!Pattern.matches(VALIDATE_EMAIL, username)) {
            ToastUtils.showToast(this, "请输入正确的邮箱");
            etUsername.requestFocus();
            return;
        }
        btnAuthcode.setEnabled(false);

        // Arguments travel as a Bundle here, unlike the MapParams the submit methods use, and type
        // is fixed to register.
        Bundle args = new Bundle();
        args.putString("email", username);
        args.putString("type", "register");

        new EmailVerifyRequest((BaseActivity) requireActivity()).load(new BundleParams(args), new EmailVerifyListener(this));
    }


    /**
     * Only the length is tested: a 10- or 12-character entry is refused with a toast, and focus
     * moves to the field.
     */
    @OnClick(R.id.btn_vcode)
    public void vcode() {
        String mobile = etMobile.getText().toString();
        if (mobile.length() != 11) {
            ToastUtils.showToast(this, "请输入11位手机号码");
            etMobile.requestFocus();
            return;
        }
        btnVcode.setEnabled(false);

        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("type", "register");

        new MobileVerifyRequest((BaseActivity) requireActivity()).load(new BundleParams(args), new MobileVerifyListener(this));
    }

    /**
     * Shows or hides the whole parent group of etAuthcode rather than the field alone, so
     * everything in that row goes with it. Only mode 1 shows it.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == EMAIL_AUTH_LOGIN_MODE) {
            ((ViewGroup)etAuthcode.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup)etAuthcode.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * On success, focuses the code field and starts the countdown, leaving the button's state to
     * the countdown. On failure, it re-enables the button so the user can retry at once.
     */
    public void onAuthcodeSent(Result result) {
        if (result.isSuccess()) {
            etAuthcode.requestFocus();
            ToastUtils.showToast(this, "验证码已发送，请注意查收", Toast.LENGTH_LONG);
            btnAuthcode.startCountdown();
        } else {
            ToastUtils.showToast(this, "验证码发送失败", Toast.LENGTH_SHORT);
            btnAuthcode.setEnabled(true);
        }
    }

    /**
     * Mirrors onAuthcodeSent for the SMS code button and the etVcode field.
     */
    public void onVcodeSent(Result result) {
        if (result.isSuccess()) {
            etVcode.requestFocus();
            ToastUtils.showToast(this, "验证码已发送，请注意查收", Toast.LENGTH_LONG);
            btnVcode.startCountdown();
        } else {
            ToastUtils.showToast(this, "验证码发送失败", Toast.LENGTH_SHORT);
            btnVcode.setEnabled(true);
        }
    }

    /**
     * Checks the email, then a password of at least 6 characters (123456 passes, 12345 is
     * refused). It stops at the first failing field with a toast and focus on that field.
     */
    public void submitPasswordLogin() {
        String username = etUsername.getText().toString();
        if (!Pattern.matches(VALIDATE_EMAIL, username)) {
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

        MapParams params = new MapParams();
        params.put("username", username);
        params.put("password", password);

        // onStart and onFinish switch the submit button's loading display on and off around the
        // request.
        new LoginRequest((BaseActivity) requireActivity()).load(params, new LoadObserver<AccountInfo>() {
            @Override
            public void onStart() {
                btnSubmit.setLoading(true);
            }

            @Override
            public void onFinish() {
                btnSubmit.setLoading(false);
            }

            @Override
            public void onNext(AccountInfo info) {
                // The token is saved before dismiss and before the listener runs, so listener code
                // that reads the stored token sees the new one.
                AccessTokenStore.saveAccessToken(info.getToken());
                ToastUtils.showToast(LoginDialog.this, "登录成功");
                LoginDialog.this.dismiss();
                if (listener != null) {
                    listener.onLoggedIn();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiServiceException) {
                    ApiServiceException e2 = (ApiServiceException)e;
                    // Codes 300 and 301 switch to the login with a verification code
                    if (e2.getCode() == 300 || e2.getCode() == 301) {
                        setMode(EMAIL_AUTH_LOGIN_MODE);
                        // Returning here skips the failure toast. With the code row now visible
                        // and mode set to 1, the next submit goes to submitAuthcodeLogin.
                        return;
                    }
                    // Other API errors show the server's message after the failure prefix; any
                    // other throwable gets the bare prefix.
                    ToastUtils.showToast(LoginDialog.this,"登录失败：" + e2.getMsg());
                } else {
                    ToastUtils.showToast(LoginDialog.this, "登录失败");
                }
            }
        });
    }

    /**
     * Adds a code of at least 4 characters to the email and password checks, and sends all three
     * with the client agent through RegisterRequest. Errors here never change mode, unlike in
     * password login.
     */
    public void submitAuthcodeLogin() {
        String username = etUsername.getText().toString();
        if (!Pattern.matches(VALIDATE_EMAIL, username)) {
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

        String authcode = etAuthcode.getText().toString();
        if (authcode.length() < 4) {
            ToastUtils.showToast(this, "请输入长度不小于4位数的验证码");
            etAuthcode.requestFocus();
            return;
        }

        MapParams params = new MapParams();
        params.put("username", username);
        params.put("password", password);
        params.put("authcode", authcode);
        params.put("agent", AppAgent.getAgent());

        new RegisterRequest((BaseActivity) requireActivity()).load(params, new LoadObserver<AccountInfo>() {
            @Override
            public void onStart() {
                btnSubmit.setLoading(true);
            }

            @Override
            public void onFinish() {
                btnSubmit.setLoading(false);
            }

            @Override
            public void onNext(AccountInfo info) {
                AccessTokenStore.saveAccessToken(info.getToken());
                ToastUtils.showToast(LoginDialog.this, "登录成功");
                LoginDialog.this.dismiss();
                if (listener != null) {
                    listener.onLoggedIn();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiServiceException) {
                    ApiServiceException e2 = (ApiServiceException)e;
                    ToastUtils.showToast(LoginDialog.this,"登录失败：" + e2.getMsg());
                } else {
                    ToastUtils.showToast(LoginDialog.this, "登录失败");
                }
            }
        });
    }

    /**
     * Needs an 11-character mobile number and a code of at least 4 characters (1234 passes, 123 is
     * refused). The code is read from etVcode but sent under the key authcode.
     */
    public void submitMobileLogin() {
        String mobile = etMobile.getText().toString();
        if (mobile.length() != 11) {
            ToastUtils.showToast(this, "请输入11位手机号码");
            etMobile.requestFocus();
            return;
        }

        String authcode = etVcode.getText().toString();
        if (authcode.length() < 4) {
            ToastUtils.showToast(this, "请输入长度不小于4位数的验证码");
            etVcode.requestFocus();
            return;
        }

        MapParams params = new MapParams();
        params.put("mobile", mobile);
        params.put("authcode", authcode);
        params.put("agent", AppAgent.getAgent());

        new MobileLoginRequest((BaseActivity) requireActivity()).load(params, new LoadObserver<AccountInfo>() {
            @Override
            public void onStart() {
                btnSubmit.setLoading(true);
            }

            @Override
            public void onFinish() {
                btnSubmit.setLoading(false);
            }

            @Override
            public void onNext(AccountInfo info) {
                AccessTokenStore.saveAccessToken(info.getToken());
                ToastUtils.showToast(LoginDialog.this, "登录成功");
                LoginDialog.this.dismiss();
                if (listener != null) {
                    listener.onLoggedIn();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiServiceException) {
                    ApiServiceException e2 = (ApiServiceException)e;
                    ToastUtils.showToast(LoginDialog.this,"登录失败：" + e2.getMsg());
                } else {
                    ToastUtils.showToast(LoginDialog.this, "登录失败");
                }
            }
        });
    }
}

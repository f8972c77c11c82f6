/*
 * Shows account options, and each one requires a logged-in session. Opening the profile either
 * goes straight to ProfileActivity or first shows a login dialog that is given the same navigation
 * as a callback. Logging out and unregistering each ask for confirmation in a CommonDialog. The
 * unregister request's result comes back through onUnregisterResult.
 */
package com.ralnorix.kankan.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.dialog.CommonDialog;

import session.Session;
import app.paging.MapParams;
import app.comic.request.UnregisterRequest;
import app.ui.callback.AccountSettingsCallback;
import app.util.ToastUtils;

/**
 * 账户管理
 *
 */
public class AccountSettingsActivity extends CommonBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        ButterKnife.bind(this);
    }

    @OnClick
    public void optionProfileSettings() {
        if (Session.isLoggedIn()) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else {
            Session.showLoginDialog(this, () -> startActivity(new Intent(this, ProfileActivity.class)));
        }
    }

    @OnClick
    public void logout() {
        // When no one is logged in, the tap does nothing and shows no dialog.
        if (Session.isLoggedIn()) {
            CommonDialog.Builder builder = new CommonDialog.Builder();
            builder.setMessage("退出后需重新登录，确定吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", v -> {
                Session.logout(AccountSettingsActivity.this);
            });
            builder.show(getSupportFragmentManager(), "logout");
        }
    }

    @OnClick
    public void unregister() {
        if (Session.isLoggedIn()) {
            CommonDialog.Builder builder = new CommonDialog.Builder();
            builder.setMessage("账号注销后20天内将永久删除您的账号和所有个人数据，此后将无法恢复。请问是否继续此操作？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", v -> {
                // An empty MapParams is sent; the callback object receives this activity so the
                // outcome can be reported back to it.
                new UnregisterRequest(AccountSettingsActivity.this).load(
                        new MapParams(),
                        new AccountSettingsCallback(AccountSettingsActivity.this));
            });
            builder.show(getSupportFragmentManager(), "unregister");
        }
    }

    /**
     * Success ends the local session before showing the toast; failure leaves the session as it
     * was.
     */
    public void onUnregisterResult(Result result) {
        if (result.isSuccess()) {
            Session.logout(this);
            ToastUtils.showToast(this, "账号注销成功");
        } else {
            ToastUtils.showToast(this, "账号注销失败");
        }
    }
}

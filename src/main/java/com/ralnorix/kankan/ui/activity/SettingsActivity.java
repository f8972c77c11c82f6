/*
 * Settings screen with four tappable options: three open another activity, and the upgrade check
 * starts a version request. handleUpgradeResult takes that check's Result and uses its data to
 * choose between the upgrade dialog and a toast of the server's message.
 */
package com.ralnorix.kankan.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.UpgradeInfo;
import com.ralnorix.kankan.ui.dialog.UpgradeDialog;

import app.comic.request.UpgradeInfoRequest;
import app.paging.LoadObserver;
import app.ui.callback.SettingsCallback;
import app.util.ToastUtils;

/**
 * 设置：账户管理、检查更新、关于我们、联系客服
 */
public class SettingsActivity extends CommonBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.option_account_settings).setOnClickListener(v -> startActivity(new Intent(this, AccountSettingsActivity.class)));
        // Each tap builds a new request with null parameters and hands this activity to a new
        // SettingsCallback.
        findViewById(R.id.option_check_upgrade).setOnClickListener(v -> new UpgradeInfoRequest(this).load(null, (LoadObserver) new SettingsCallback(this)));
        findViewById(R.id.option_about).setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
        findViewById(R.id.option_contact).setOnClickListener(v -> startActivity(new Intent(this, ContactActivity.class)));
    }

    /** 版本检查的结果：有新版本时弹出升级对话框，否则提示服务器的消息 */
    public void handleUpgradeResult(Result result) {
        // Non-null data counts as a new version and must be an UpgradeInfo, or the cast throws
        // ClassCastException; null data shows the Result's msg instead.
        if (result.getData() != null) {
            UpgradeDialog.show(this, (UpgradeInfo) result.getData());
        } else {
            ToastUtils.showToast(this, result.getMsg());
        }
    }
}

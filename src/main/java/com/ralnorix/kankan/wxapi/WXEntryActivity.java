/*
 * Passes each incoming intent, whether from creation or from onNewIntent, to WeChatManager's
 * handleIntent together with the manager's event handler. It then finishes at once, so the
 * activity never stays on screen.
 */
package com.ralnorix.kankan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.wechat.WeChatManager;

/**
 * 微信回调入口：把分享、支付的结果交给 WeChatManager 的回调
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the intent being handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WeChatManager.getInstance().handleIntent(intent, WeChatManager.getInstance().getEventHandler());
        finish();
    }
}

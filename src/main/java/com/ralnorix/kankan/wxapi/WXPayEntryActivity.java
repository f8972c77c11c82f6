package com.ralnorix.kankan.wxapi;

/**
 * 微信支付结果入口
 */
public class WXPayEntryActivity extends WXEntryActivity {
}

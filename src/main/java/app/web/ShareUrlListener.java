/*
 * Reports the outcome of a web page share to the bridge's page. Success and error each post a
 * toast to the web view and call the page's onShareUrlResult with 1 or 0. Cancel is handed to
 * ShareToastHelper.
 */
package app.web;

import app.util.ToastUtils;
import app.wechat.ShareToastHelper;
import app.wechat.WeChatManager;

public class ShareUrlListener implements WeChatManager.ShareCallback {
    public final JsBridge bridge;

    public ShareUrlListener(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onComplete() {
        JsBridge.getWebView(bridge).post(() -> {
            ToastUtils.showToast(JsBridge.getActivity(bridge), "分享成功");
        });
        JsBridge.getWebView(bridge).evaluateJavascript("javascript:onShareUrlResult(1);", null);
    }

    @Override
    public void onError(Throwable throwable) {
        JsBridge.getWebView(bridge).post(() -> {
            ToastUtils.showToast(JsBridge.getActivity(bridge), throwable.getMessage());
        });
        JsBridge.getWebView(bridge).evaluateJavascript("javascript:onShareUrlResult(0);", null);
    }

    @Override
    public void onCancel() {
        // Cancel does not call back into the page.
        ShareToastHelper.showShareCancel(this);
    }
}

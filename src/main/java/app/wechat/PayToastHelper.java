/*
 * Shows payment outcome toasts on the application context: the error's own message on failure and
 * a fixed cancel text, skipping the toast when the context provider returns null.
 */
package app.wechat;

import android.content.Context;

import com.ralnorix.kankan.common.ContextProvider;

import app.util.ToastUtils;

public final class PayToastHelper {
    public static void showPayError(WeChatManager.PayCallback callback, Throwable error) {
        Context context = ContextProvider.getAppContext();
        if (context != null) {
            ToastUtils.showToast(context, error.getMessage());
        }
    }

    public static void showPayCancel(WeChatManager.PayCallback callback) {
        Context context = ContextProvider.getAppContext();
        if (context != null) {
            ToastUtils.showToast(context, "取消支付");
        }
    }
}

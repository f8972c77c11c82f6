/*
 * Shows toasts for failed or cancelled payments using the application context, and does nothing
 * when no context is available.
 */
package pay;

import android.content.Context;

import app.util.ToastUtils;

import com.ralnorix.kankan.common.ContextProvider;

public final class PayCallbacks {

    public static void showErrorToast(PayManager.PayCallback callback, Throwable t) {
        Context context = ContextProvider.getAppContext();
        if (context != null) {
            // The toast text is the throwable's own message, so whatever message was set when the
            // throwable was created is what the user sees.
            ToastUtils.showToast(context, t.getMessage());
        }
    }

    public static void showCancelToast(PayManager.PayCallback callback) {
        Context context = ContextProvider.getAppContext();
        if (context != null) {
            ToastUtils.showToast(context, "取消支付");
        }
    }
}

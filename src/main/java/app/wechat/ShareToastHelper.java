/*
 * Shows a fixed share-cancelled toast on the application context, and does nothing when the
 * context provider returns null.
 */
package app.wechat;

import android.content.Context;

import com.ralnorix.kankan.common.ContextProvider;

import app.util.ToastUtils;

public final class ShareToastHelper {
    public static void showShareCancel(WeChatManager.ShareCallback callback) {
        Context context = ContextProvider.getAppContext();
        if (context != null) {
            ToastUtils.showToast(context, "取消分享");
        }
    }
}

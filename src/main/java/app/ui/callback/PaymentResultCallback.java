/*
 * Receives the outcome of a WeChatManager payment for a PaymentActivity.PaymentListener.
 * Completion is forwarded as onResultComplete. Cancellation and errors do not reach the listener
 * and go only to PayToastHelper, along with this callback.
 */
package app.ui.callback;

import com.ralnorix.kankan.ui.activity.PaymentActivity;

import app.wechat.PayToastHelper;
import app.wechat.WeChatManager;

public final class PaymentResultCallback implements WeChatManager.PayCallback {
    private final PaymentActivity.PaymentListener activity;

    public PaymentResultCallback(PaymentActivity.PaymentListener activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        PayToastHelper.showPayCancel(this);
    }

    @Override
    public final void onComplete() {
        activity.onResultComplete();
    }

    @Override
    public void onError(Throwable e) {
        PayToastHelper.showPayError(this, e);
    }
}

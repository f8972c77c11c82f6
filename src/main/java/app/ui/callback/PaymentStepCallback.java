/*
 * Feeds PayManager outcomes to a PaymentActivity.PaymentListener. Only onComplete reaches the
 * listener, advancing it with onNextStep. Cancel and error go to the PayCallbacks toast helpers
 * along with this callback.
 */
package app.ui.callback;

import com.ralnorix.kankan.ui.activity.PaymentActivity;

import pay.PayCallbacks;
import pay.PayManager;

public final class PaymentStepCallback implements PayManager.PayCallback {
    private final PaymentActivity.PaymentListener activity;

    public PaymentStepCallback(PaymentActivity.PaymentListener activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        PayCallbacks.showCancelToast(this);
    }

    @Override
    public final void onComplete() {
        activity.onNextStep();
    }

    @Override
    public void onError(Throwable e) {
        PayCallbacks.showErrorToast(this, e);
    }
}

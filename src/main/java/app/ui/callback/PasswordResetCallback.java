/*
 * Bridges a Result load to PasswordResetActivity through LoadObserver. onNext hands the Result to
 * showCaptchaResult. The start, error and finish callbacks carry no screen-specific logic and
 * delegate to the common ObserverKt helpers with this instance.
 */
package app.ui.callback;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.activity.PasswordResetActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class PasswordResetCallback implements LoadObserver<Result> {
    private final PasswordResetActivity activity;

    public PasswordResetCallback(PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Result data) {
        activity.showCaptchaResult(data);
    }

    @Override
    public void onError(Throwable e) {
        ObserverKt.logError(this, e);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }
}

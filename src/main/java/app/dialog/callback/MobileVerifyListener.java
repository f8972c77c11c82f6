/*
 * Observer that passes the result of the mobile code request to LoginDialog.onVcodeSent. Start and
 * finish use ObserverKt's defaults, and errors are only logged.
 */
package app.dialog.callback;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.dialog.LoginDialog;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class MobileVerifyListener implements LoadObserver {
    private final LoginDialog dialog;

    public MobileVerifyListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Object value) {
        // The interface is raw, so the value arrives as Object. A value that is not a Result
        // throws ClassCastException here.
        dialog.onVcodeSent((Result)value);
    }

    @Override
    public void onError(Throwable throwable) {
        ObserverKt.logError(this, throwable);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }
}

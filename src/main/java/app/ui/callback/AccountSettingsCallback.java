/*
 * Adapts AccountSettingsActivity to the LoadObserver contract for a Result load. Only onNext
 * carries data, passing it to the activity's onUnregisterResult. Start, error and finish defer to
 * the shared ObserverKt helpers, with this observer as their argument.
 */
package app.ui.callback;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.activity.AccountSettingsActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class AccountSettingsCallback implements LoadObserver<Result> {
    private final AccountSettingsActivity activity;

    public AccountSettingsCallback(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Result data) {
        activity.onUnregisterResult(data);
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

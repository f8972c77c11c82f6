/*
 * Observer that passes each Result to MainActivity.handleResult. Start and finish use ObserverKt's
 * defaults, and errors are only logged without reaching the activity.
 */
package app.ui.callback;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.activity.MainActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class MainUpgradeCallback implements LoadObserver<Result> {
    private final MainActivity activity;

    public MainUpgradeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Result data) {
        activity.handleResult(data);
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

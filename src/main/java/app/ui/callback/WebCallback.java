/*
 * Lets WebActivity observe an Option load, where each Option passed to onNext is handed to
 * runJavascript. onStart, onError and onFinish contain no page logic and call the shared
 * ObserverKt defaults with this observer.
 */
package app.ui.callback;

import com.ralnorix.kankan.data.entity.Option;
import com.ralnorix.kankan.ui.activity.WebActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class WebCallback implements LoadObserver<Option> {
    private final WebActivity activity;

    public WebCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Option data) {
        activity.runJavascript(data);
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

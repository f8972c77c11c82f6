/*
 * Observer that passes a shelf-add result to ChapterInfoActivity.onAddToShelfResult. Start and
 * finish use ObserverKt's defaults, and errors are only logged without reaching the activity.
 */
package app.ui.callback;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.activity.ChapterInfoActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class ChapterShelfAddCallback implements LoadObserver<Result> {
    private final ChapterInfoActivity activity;

    public ChapterShelfAddCallback(ChapterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Result data) {
        activity.onAddToShelfResult(data);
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

/*
 * Observer that passes a shelf-remove result to ChapterInfoActivity.onRemoveFromShelfResult. Start
 * and finish use ObserverKt's defaults, and errors are only logged without reaching the activity.
 */
package app.ui.callback;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.activity.ChapterInfoActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class ChapterShelfRemoveCallback implements LoadObserver<Result> {
    private final ChapterInfoActivity activity;

    public ChapterShelfRemoveCallback(ChapterInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Result data) {
        activity.onRemoveFromShelfResult(data);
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

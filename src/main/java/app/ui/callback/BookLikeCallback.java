/*
 * Observer that passes a like result to BookInfoActivity.onLikeSuccess. Start and finish use
 * ObserverKt's defaults, and errors are only logged without reaching the activity.
 */
package app.ui.callback;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.activity.BookInfoActivity;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class BookLikeCallback implements LoadObserver<Result> {
    private final BookInfoActivity activity;

    public BookLikeCallback(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Result data) {
        activity.onLikeSuccess(data);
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

/*
 * Feeds each Page that a load emits into the search fragment's showHotBooks. Start, finish and
 * errors use the ObserverKt defaults.
 */
package app.fragment.callback;

import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.ui.fragment.SearchHomeFragment;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class PageResultListener implements LoadObserver {
    private final SearchHomeFragment fragment;

    public PageResultListener(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Object value) {
        // The emitted value must be a Page, or the cast throws.
        fragment.showHotBooks((Page)value);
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

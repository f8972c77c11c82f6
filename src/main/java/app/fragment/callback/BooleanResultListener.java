/*
 * Passes each Boolean that a load emits to the search fragment's hideHistoryTags. Start, finish
 * and error handling are left to the shared ObserverKt defaults.
 */
package app.fragment.callback;

import com.ralnorix.kankan.ui.fragment.SearchHomeFragment;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class BooleanResultListener implements LoadObserver {
    private final SearchHomeFragment fragment;

    public BooleanResultListener(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Object value) {
        // The emitted value must be a Boolean, or the cast throws.
        fragment.hideHistoryTags(((Boolean)value));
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

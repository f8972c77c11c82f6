/*
 * A loader whose stream emits its result type directly. load is the non-deprecated entry point
 * and, like the deprecated subscribe, calls BaseLoader.subscribe.
 */
package app.paging;

import com.trello.rxlifecycle3.LifecycleProvider;

public abstract class ScopedLoader<T> extends BaseLoader<T, T> {

    public ScopedLoader(LifecycleProvider target) {
        super(target);
    }

    @Deprecated
    @Override
    public Reload subscribe(Params params, LoadObserver<T> observer) {
        return super.subscribe(params, observer);
    }

    public Reload load(Params params, LoadObserver<T> observer) {
        return super.subscribe(params, observer);
    }
}

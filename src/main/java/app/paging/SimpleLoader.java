/*
 * A loader whose stream emits its result type directly; PagedLoader builds on it. load is the
 * preferred name and, like the deprecated subscribe, calls BaseLoader.subscribe.
 */
package app.paging;

import com.trello.rxlifecycle3.LifecycleProvider;

public abstract class SimpleLoader<T> extends BaseLoader<T, T> {

    public SimpleLoader(LifecycleProvider target) {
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

/*
 * Groups three independent data sources under one lifecycle target. Each subscribe method wraps
 * the matching observe method in a throwaway BaseLoader and subscribes it, so every source gets
 * BaseLoader's lifecycle binding, main-thread delivery, login retry and Reload handle. The
 * wrapper's own hooks are empty, so only the LoadObserver passed in sees the results.
 */
package app.paging;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * 多数据源加载
 */
public abstract class MultiSourceLoader<A, B, C, D> {
    /**
     * Read each time a subscribe method runs, so changing it affects only later subscriptions.
     */
    public LifecycleProvider target;

    public MultiSourceLoader(LifecycleProvider target) {
        this.target = target;
    }

    public abstract io.reactivex.Observable observeFirst(Params params);

    public abstract io.reactivex.Observable observeSecond(Params params);

    public abstract io.reactivex.Observable observeThird(Params params);

    public final Reload subscribeFirst(Params params, LoadObserver loadObserver) {
        // The returned Reload keeps this anonymous loader reachable and calls observeFirst again
        // on each reload.
        return new BaseLoader<Object, Object>(target) {
            @Override
            public io.reactivex.Observable<Object> observe(Params params) {
                return observeFirst(params);
            }
        }.subscribe(params, loadObserver);
    }

    public final Reload subscribeSecond(Params params, LoadObserver loadObserver) {
        return new BaseLoader<Object, Object>(target) {
            @Override
            public io.reactivex.Observable<Object> observe(Params params) {
                return observeSecond(params);
            }
        }.subscribe(params, loadObserver);
    }

    public final Reload subscribeThird(Params params, LoadObserver loadObserver) {
        return new BaseLoader<Object, Object>(target) {
            @Override
            public io.reactivex.Observable<Object> observe(Params params) {
                return observeThird(params);
            }
        }.subscribe(params, loadObserver);
    }
}

package app.paging;

import d.k.a.b_2;

public abstract class ScopedLoader<T> extends BaseLoader<T, T> {

    public ScopedLoader(b_2 target) {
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

package app.paging;

import d.k.a.b_2;

public abstract class SimpleLoader<T> extends BaseLoader<T, T> {

    public SimpleLoader(b_2 target) {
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

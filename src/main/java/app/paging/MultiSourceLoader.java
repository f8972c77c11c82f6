package app.paging;

import d.k.a.b_2;

/**
 * 多数据源加载
 */
public abstract class MultiSourceLoader {
    public b_2 target;

    public MultiSourceLoader(b_2 target) {
        this.target = target;
    }

    public abstract e.a.f_2 observeFirst(Params params);

    public abstract e.a.f_2 observeSecond(Params params);

    public abstract e.a.f_2 observeThird(Params params);

    public final Reload subscribeFirst(Params params, LoadObserver loadObserver) {
        return new BaseLoader<Object, Object>(target) {
            @Override
            public e.a.f_2<Object> observe(Params params) {
                return observeFirst(params);
            }
        }.subscribe(params, loadObserver);
    }

    public final Reload subscribeSecond(Params params, LoadObserver loadObserver) {
        return new BaseLoader<Object, Object>(target) {
            @Override
            public e.a.f_2<Object> observe(Params params) {
                return observeSecond(params);
            }
        }.subscribe(params, loadObserver);
    }

    public final Reload subscribeThird(Params params, LoadObserver loadObserver) {
        return new BaseLoader<Object, Object>(target) {
            @Override
            public e.a.f_2<Object> observe(Params params) {
                return observeThird(params);
            }
        }.subscribe(params, loadObserver);
    }
}

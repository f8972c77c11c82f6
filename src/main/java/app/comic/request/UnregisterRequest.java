/*
 * Loader tied to a lifecycle provider that calls the unregister API; it ignores params and takes
 * no arguments.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class UnregisterRequest extends ScopedLoader<Result> {

    public UnregisterRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Result> observe(Params params) {
        return ApiFactory.create().unregister();
    }
}

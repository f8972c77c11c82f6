/*
 * Loader tied to a lifecycle provider that calls the do-task API with the "id" param; a missing id
 * is passed on as null.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class DoTaskRequest extends ScopedLoader<Result> {

    public DoTaskRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Result> observe(Params params) {
        String id = params.get("id", null);
        return ApiFactory.create().doTask(id);
    }
}

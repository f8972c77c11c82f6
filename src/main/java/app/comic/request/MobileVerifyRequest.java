/*
 * Scoped loader that reads mobile and type from Params, with null as the fallback for each key,
 * and sends the mobile verification POST through a freshly created ComicApi.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class MobileVerifyRequest extends ScopedLoader<Result> {
    public MobileVerifyRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Result> observe(Params params) {
        String mobile = params.getOr("mobile", null);
        String type = params.getOr("type", null);
        return ApiFactory.create().mobileVerify(mobile, type);
    }
}

/*
 * Scoped loader that reads email and type from Params, with null as the fallback for each key, and
 * sends the email verification POST through a ComicApi created on every observe call.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class EmailVerifyRequest extends ScopedLoader<Result> {
    public EmailVerifyRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Result> observe(Params params) {
        String email = params.getOr("email", null);
        String type = params.getOr("type", null);
        return ApiFactory.create().emailVerify(email, type);
    }
}

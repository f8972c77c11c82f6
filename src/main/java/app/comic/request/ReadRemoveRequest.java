/*
 * Loader tied to a lifecycle provider that sends one request to the remove-reads API for a whole
 * array of ids.
 */
package app.comic.request;

import android.text.TextUtils;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import app.util.CollectionUtils;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class ReadRemoveRequest extends ScopedLoader<Result> {

    public ReadRemoveRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Result> observe(Params params) {
        String[] ids = params.get("id", null);
        // Example: {"3","7"} becomes "3,7". A null array, or one that CollectionUtils.isEmpty
        // reports as empty, sends null.
        String id = (!CollectionUtils.isEmpty(ids)) ? TextUtils.join(",", ids) : null;
        return ApiFactory.create().removeReads(id);
    }
}

/*
 * Simple loader that ignores its Params and emits the filter options from the Cache-Mode-tagged
 * filter endpoint, creating a new ComicApi through ApiFactory each time.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.FilterData;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class FilterDataRequest extends SimpleLoader<FilterData> {
    public FilterDataRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<FilterData> observe(Params params) {
        return ApiFactory.create().filterOptions();
    }
}

/*
 * Simple loader that ignores its Params and emits the home screen data from a ComicApi that
 * ApiFactory builds anew on each observe call.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.HomeData;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class HomeDataRequest extends SimpleLoader<HomeData> {
    public HomeDataRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<HomeData> observe(Params params) {
        return ApiFactory.create().home();
    }
}

/*
 * Fetches one named Option from the option endpoint, with the name read from params; a missing
 * name is sent as null.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Option;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class OptionRequest extends SimpleLoader<Option> {

    public OptionRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Option> observe(Params params) {
        String name = params.get("name", null);
        return ApiFactory.create().option(name);
    }
}

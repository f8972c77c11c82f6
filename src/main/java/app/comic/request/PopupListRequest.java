/*
 * Fetches popups as a Result wrapping a List of PopupInfo, so callers unwrap the list themselves;
 * Params is ignored.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.PopupInfo;
import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

import java.util.List;

public class PopupListRequest extends SimpleLoader<Result<List<PopupInfo>>> {

    public PopupListRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Result<List<PopupInfo>>> observe(Params params) {
        return ApiFactory.create().popups();
    }
}

/*
 * Fetches the details of one book by the id string read from params, as a one-shot SimpleLoader
 * request.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.BookInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class BookInfoRequest extends SimpleLoader<BookInfo> {

    public BookInfoRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<BookInfo> observe(Params params) {
        // The id is not checked here, so a missing id reaches bookInfo as null.
        String id = params.get("id", null);
        return ApiFactory.create().bookInfo(id);
    }
}

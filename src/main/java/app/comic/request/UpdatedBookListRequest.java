/*
 * Paged loader that fetches one page of updatedBooks results for the "id" param, using the given
 * page number and size. A missing id is sent as null.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class UpdatedBookListRequest extends PagedLoader<Book> {

    public UpdatedBookListRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Book>> observePage(Params params, int page, int pageSize) {
        String id = params.get("id", null);
        return ApiFactory.create().updatedBooks(id, page, pageSize);
    }
}

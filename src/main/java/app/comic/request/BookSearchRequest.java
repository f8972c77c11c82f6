/*
 * Pages through book search results, combining the search key, tag, end and sort filters from
 * params with PagedLoader's page and size.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class BookSearchRequest extends PagedLoader<Book> {

    public BookSearchRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Book>> observePage(Params params, int page, int pageSize) {
        // Any filter missing from params goes to searchBooks as null, so a caller may set only
        // key, or only tag.
        String key = params.get("key", null);
        String tag = params.get("tag", null);
        Integer end = params.get("end", null);
        Integer sort = params.get("sort", null);
        return ApiFactory.create().searchBooks(key, tag, end, sort, page, pageSize);
    }
}

/*
 * Pages through a book filter query by sending every caller parameter, plus the paging fields, as
 * one map to filterBooks.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class BookQueryRequest extends PagedLoader<Book> {

    public BookQueryRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Book>> observePage(Params params, int page, int pageSize) {
        // The puts below go into this fresh copy, not into params. A caller key named page or
        // perPage is overwritten by the loader's values.
        Map<String, Object> map = new HashMap<>(params.getAll());
        map.put("page", page);
        map.put("perPage", pageSize);
        return ApiFactory.create().filterBooks(map);
    }
}

/*
 * Paged loader that fetches one page of liked books. The page number and page size come from the
 * caller of observePage, and params are not used.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class LikedBookListRequest extends PagedLoader<Book> {
    public LikedBookListRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Book>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().likedBooks(page, pageSize);
    }
}

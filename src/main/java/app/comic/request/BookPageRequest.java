package app.comic.request;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;
import d.k.a.b_2;

import e.a.f_2;

public class BookPageRequest extends PagedLoader<Book> {
    public BookPageRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Page<Book>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().likedBooks(page, pageSize);
    }
}

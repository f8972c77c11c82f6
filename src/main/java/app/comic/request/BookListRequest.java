package app.comic.request;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import d.k.a.b_2;

import e.a.f_2;

public class BookListRequest extends PagedLoader<Book> {

    public BookListRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Page<Book>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().getBooks(page, pageSize);
    }
}

package app.comic.request;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import d.k.a.b_2;

import e.a.f_2;

public class BookSearchRequest extends PagedLoader<Book> {

    public BookSearchRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Page<Book>> observePage(Params params, int page, int pageSize) {
        String key = params.get("key", null);
        String tag = params.get("tag", null);
        Integer end = params.get("end", null);
        Integer sort = params.get("sort", null);
        return ApiFactory.create().searchBooks(key, tag, end, sort, page, pageSize);
    }
}

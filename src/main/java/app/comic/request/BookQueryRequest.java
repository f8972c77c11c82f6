package app.comic.request;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import d.k.a.b_2;

import e.a.f_2;

import java.util.HashMap;
import java.util.Map;

public class BookQueryRequest extends PagedLoader<Book> {

    public BookQueryRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Page<Book>> observePage(Params params, int page, int pageSize) {
        Map<String, Object> map = new HashMap<>(params.getAll());
        map.put("page", page);
        map.put("perPage", pageSize);
        return ApiFactory.create().queryBooks(map);
    }
}

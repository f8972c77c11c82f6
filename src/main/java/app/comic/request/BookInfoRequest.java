package app.comic.request;

import com.ralnorix.kankan.data.entity.BookInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import d.k.a.b_2;

import e.a.f_2;

public class BookInfoRequest extends SimpleLoader<BookInfo> {

    public BookInfoRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<BookInfo> observe(Params params) {
        String id = params.get("id", null);
        return ApiFactory.create().getBookInfo(id);
    }
}

package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import d.k.a.b_2;

import e.a.f_2;

public class ChapterPurchaseRequest extends ScopedLoader<Result> {

    public ChapterPurchaseRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Result> observe(Params params) {
        String id = params.get("id", null);
        Integer index = params.get("index", null);
        return ApiFactory.create().purchaseChapter(id, index);
    }
}

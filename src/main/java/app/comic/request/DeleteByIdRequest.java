package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import d.k.a.b_2;

import e.a.f_2;

public class DeleteByIdRequest extends ScopedLoader<Result> {

    public DeleteByIdRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Result> observe(Params params) {
        String id = params.get("id", null);
        return ApiFactory.create().deleteById(id);
    }
}

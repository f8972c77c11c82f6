package app.comic.request;

import android.text.TextUtils;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import app.util.CollectionUtils;

import d.k.a.b_2;

import e.a.f_2;

public class BatchBookRequest extends ScopedLoader<Result> {

    public BatchBookRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Result> observe(Params params) {
        String[] ids = params.get("id", null);
        String id = (!CollectionUtils.isEmpty(ids)) ? TextUtils.join(",", ids) : null;
        return ApiFactory.create().batchBooks(id);
    }
}

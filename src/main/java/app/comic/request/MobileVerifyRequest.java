package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import d.k.a.b_2;

import e.a.f_2;

public class MobileVerifyRequest extends ScopedLoader<Result> {
    public MobileVerifyRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Result> observe(Params params) {
        String mobile = params.getOr("mobile", null);
        String type = params.getOr("type", null);
        return ApiFactory.create().mobileVerify(mobile, type);
    }
}

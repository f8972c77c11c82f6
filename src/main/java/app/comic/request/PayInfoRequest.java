package app.comic.request;

import com.ralnorix.kankan.data.entity.PayInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import d.k.a.b_2;

import e.a.f_2;

public class PayInfoRequest extends SimpleLoader<PayInfo> {

    public PayInfoRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<PayInfo> observe(Params params) {
        return ApiFactory.create().getPayInfo();
    }
}

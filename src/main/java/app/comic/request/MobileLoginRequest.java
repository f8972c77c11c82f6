package app.comic.request;

import com.ralnorix.kankan.data.entity.AccountInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import d.k.a.b_2;

import e.a.f_2;

public class MobileLoginRequest extends ScopedLoader<AccountInfo> {
    public MobileLoginRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<AccountInfo> observe(Params params) {
        String mobile = params.getOr("mobile", null);
        String authcode = params.getOr("authcode", null);
        String agent = params.getOr("agent", null);
        return ApiFactory.create().mobileLogin(mobile, authcode, agent);
    }
}

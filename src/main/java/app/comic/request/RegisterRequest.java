package app.comic.request;

import com.ralnorix.kankan.data.entity.AccountInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import d.k.a.b_2;

import e.a.f_2;

public class RegisterRequest extends ScopedLoader<AccountInfo> {

    public RegisterRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<AccountInfo> observe(Params params) {
        String username = params.get("username", null);
        String password = params.get("password", null);
        String authcode = params.get("authcode", null);
        return ApiFactory.create().register(username, password, authcode);
    }
}

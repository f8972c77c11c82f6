package app.comic.request;

import com.ralnorix.kankan.data.entity.UserInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;
import d.k.a.b_2;

import e.a.f_2;

public class UserInfoRequest extends SimpleLoader<UserInfo> {
    public UserInfoRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<UserInfo> observe(Params params) {
        return ApiFactory.create().userInfo();
    }
}

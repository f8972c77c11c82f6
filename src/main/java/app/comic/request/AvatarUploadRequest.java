package app.comic.request;

import com.ralnorix.kankan.data.entity.Upload;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import app.util.AccessTokenStore;

import d.k.a.b_2;

import e.a.f_2;

import java.io.File;

public class AvatarUploadRequest extends ScopedLoader<Upload> {

    public AvatarUploadRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Upload> observe(Params params) {
        String accessToken = AccessTokenStore.getAccessToken();
        String path = params.get("path", null);
        File file = new File(path);
        i.g0 token = i.g0.a(i.b0.b("text/plain"), accessToken);
        i.g0 body = i.g0.a(i.b0.b("image/*"), file);
        i.c0.b_2 part = i.c0.b_2.a("avatar", file.getName(), body);
        return ApiFactory.create().uploadAvatar(token, part);
    }
}

/*
 * Uploads a local image file as the avatar in a multipart request, sending the stored access token
 * alongside it as a plain-text part.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Upload;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import app.util.AccessTokenStore;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

import java.io.File;

public class AvatarUploadRequest extends ScopedLoader<Upload> {

    public AvatarUploadRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Upload> observe(Params params) {
        String accessToken = AccessTokenStore.getAccessToken();
        String path = params.get("path", null);
        // path must be set: new File(null) throws NullPointerException on the calling thread,
        // before any Observable exists.
        File file = new File(path);
        okhttp3.RequestBody token = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), accessToken);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), file);
        // The form field is named avatar, and the file's own name, e.g. photo.jpg for
        // /sdcard/photo.jpg, is sent as the filename.
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("avatar", file.getName(), body);
        return ApiFactory.create().uploadAvatar(token, part);
    }
}

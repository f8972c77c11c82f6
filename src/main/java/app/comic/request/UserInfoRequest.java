/*
 * Simple loader that ignores its Params and emits the current user's info from a parameterless
 * POST on a ComicApi built anew per observe call.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.UserInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class UserInfoRequest extends SimpleLoader<UserInfo> {
    public UserInfoRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<UserInfo> observe(Params params) {
        return ApiFactory.create().userInfo();
    }
}

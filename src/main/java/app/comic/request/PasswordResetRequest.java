/*
 * Loader that reads "username", "password" and "authcode" from params and passes them to
 * resetPassword, emitting the resulting AccountInfo. Any missing key is passed as null.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.AccountInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class PasswordResetRequest extends ScopedLoader<AccountInfo> {

    public PasswordResetRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<AccountInfo> observe(Params params) {
        String username = params.get("username", null);
        String password = params.get("password", null);
        String authcode = params.get("authcode", null);
        return ApiFactory.create().resetPassword(username, password, authcode);
    }
}

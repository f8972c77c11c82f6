/*
 * Registers an account from the username, password, authcode and agent values in params and emits
 * the AccountInfo returned.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.AccountInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class RegisterRequest extends ScopedLoader<AccountInfo> {

    public RegisterRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<AccountInfo> observe(Params params) {
        String username = params.get("username", null);
        String password = params.get("password", null);
        String authcode = params.get("authcode", null);
        // Any key that is not set, such as agent, goes to register as null.
        String agent = params.get("agent", null);
        return ApiFactory.create().register(username, password, authcode, agent);
    }
}

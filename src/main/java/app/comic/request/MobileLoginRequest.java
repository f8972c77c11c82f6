/*
 * Scoped loader that reads mobile, authcode and agent from Params, with null as each key's
 * fallback so that missing ones are left out of the form, and then performs the mobile login.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.AccountInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class MobileLoginRequest extends ScopedLoader<AccountInfo> {
    public MobileLoginRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<AccountInfo> observe(Params params) {
        String mobile = params.getOr("mobile", null);
        String authcode = params.getOr("authcode", null);
        String agent = params.getOr("agent", null);
        return ApiFactory.create().mobileLogin(mobile, authcode, agent);
    }
}

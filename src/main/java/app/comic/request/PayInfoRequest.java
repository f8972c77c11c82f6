/*
 * Loads PayInfo from the pay endpoint in a single call that takes nothing from Params.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.PayInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class PayInfoRequest extends SimpleLoader<PayInfo> {

    public PayInfoRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<PayInfo> observe(Params params) {
        return ApiFactory.create().pay();
    }
}

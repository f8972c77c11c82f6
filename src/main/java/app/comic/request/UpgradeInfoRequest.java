/*
 * Fetches UpgradeInfo wrapped in a Result from upgradeInfo as a ScopedLoader request; nothing is
 * read from Params, so every call is identical.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.UpgradeInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class UpgradeInfoRequest extends ScopedLoader<Result<UpgradeInfo>> {

    public UpgradeInfoRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Result<UpgradeInfo>> observe(Params params) {
        return ApiFactory.create().upgradeInfo();
    }
}

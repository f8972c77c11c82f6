/*
 * Fetches MineData from the mine endpoint in one call; Params is not read, so every load makes the
 * same request.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.MineData;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class MineDataRequest extends SimpleLoader<MineData> {

    public MineDataRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<MineData> observe(Params params) {
        return ApiFactory.create().mine();
    }
}

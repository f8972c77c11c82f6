/*
 * Fetches pages of bills from the bills endpoint, filtered by an optional Integer type read from
 * params.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Bill;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class BillListRequest extends PagedLoader<Bill> {

    public BillListRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Bill>> observePage(Params params, int page, int pageSize) {
        // type stays null when the caller gives none and is passed to bills unchanged along with
        // the page and size.
        Integer type = params.get("type", null);
        return ApiFactory.create().bills(type, page, pageSize);
    }
}

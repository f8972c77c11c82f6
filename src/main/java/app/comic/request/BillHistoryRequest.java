/*
 * Loads bill history one page at a time from expList, using only the page number and size that
 * PagedLoader supplies, and ignores Params.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Bill;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class BillHistoryRequest extends PagedLoader<Bill> {

    public BillHistoryRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Bill>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().expList(page, pageSize);
    }
}

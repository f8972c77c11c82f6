/*
 * Loads orders page by page from the orders endpoint, passing only PagedLoader's page number and
 * size; Params is ignored.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Order;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class OrderListRequest extends PagedLoader<Order> {

    public OrderListRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Order>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().orders(page, pageSize);
    }
}

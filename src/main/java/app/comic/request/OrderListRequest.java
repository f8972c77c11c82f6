package app.comic.request;

import com.ralnorix.kankan.data.entity.Order;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import d.k.a.b_2;

import e.a.f_2;

public class OrderListRequest extends PagedLoader<Order> {

    public OrderListRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Page<Order>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().getOrders(page, pageSize);
    }
}

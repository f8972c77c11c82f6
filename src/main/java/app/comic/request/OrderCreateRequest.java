package app.comic.request;

import com.ralnorix.kankan.data.entity.OrderInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import d.k.a.b_2;

import e.a.f_2;

public class OrderCreateRequest extends ScopedLoader<OrderInfo> {

    public OrderCreateRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<OrderInfo> observe(Params params) {
        String productId = params.get("pid", null);
        String couponId = params.get("cid", null);
        Integer payway = params.get("payway", null);
        return ApiFactory.create().createOrder(productId, couponId, payway);
    }
}

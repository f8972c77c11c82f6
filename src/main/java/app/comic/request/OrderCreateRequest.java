/*
 * Creates an order for a product, with an optional coupon and an Integer payway code, and emits
 * the resulting OrderInfo.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.OrderInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class OrderCreateRequest extends ScopedLoader<OrderInfo> {

    public OrderCreateRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<OrderInfo> observe(Params params) {
        // The pid and cid keys feed productId and couponId; a missing cid goes to createOrder as
        // null.
        String productId = params.get("pid", null);
        String couponId = params.get("cid", null);
        Integer payway = params.get("payway", null);
        return ApiFactory.create().createOrder(productId, couponId, payway);
    }
}

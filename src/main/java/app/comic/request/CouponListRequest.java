/*
 * Loads coupons page by page from the coupons endpoint, using only the page number and size that
 * PagedLoader passes in; params are not read.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class CouponListRequest extends PagedLoader<Coupon> {

    public CouponListRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Coupon>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().coupons(page, pageSize);
    }
}

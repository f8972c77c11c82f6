package app.comic.request;

import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import d.k.a.b_2;

import e.a.f_2;

public class CouponListRequest extends PagedLoader<Coupon> {

    public CouponListRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Page<Coupon>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().getCoupons(page, pageSize);
    }
}

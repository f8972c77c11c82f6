/*
 * Paged list of coupons loaded by CouponListRequest. The adapter's listener opens PaymentActivity
 * with the chosen coupon under the "coupon" extra.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Intent;

import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.kankan.ui.activity.PaymentActivity;
import com.ralnorix.kankan.ui.listadapter.CouponListAdapter;

import app.paging.PagedLoader;
import app.comic.request.CouponListRequest;

/**
 * 优惠券列表
 */
public class CouponListFragment extends ObjectListFragment<Coupon> {
    @Override
    public PagedLoader<Coupon> createLoader() {
        return new CouponListRequest(this);
    }

    @Override
    public CouponListAdapter createAdapter() {
        CouponListAdapter adapter = new CouponListAdapter();
        adapter.setListener(coupon -> {
            Intent intent = new Intent(requireContext(), PaymentActivity.class);
            intent.putExtra("coupon", coupon);
            startActivity(intent);
        });
        return adapter;
    }

    /**
     * Item clicks are reported as off, so the only coupon action is the adapter listener set in
     * createAdapter.
     */
    @Override
    public boolean isItemClickEnabled() {
        return false;
    }
}

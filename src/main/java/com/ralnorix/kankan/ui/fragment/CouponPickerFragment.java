/*
 * Lets the user pick a coupon from a paged list and returns it to the calling activity.
 * createAdapter stores the adapter in a field that commit and onNext read, so both rely on the
 * list having been set up. After each page arrives, a coupon passed in the arguments under "data"
 * is marked selected by id. commit then finishes the activity with the first selected coupon.
 */
package com.ralnorix.kankan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.ui.listadapter.CouponPickerAdapter;

import app.paging.PagedLoader;
import app.comic.request.CouponListRequest;

/**
 * 优惠券选择
 */
public class CouponPickerFragment extends ObjectListFragment<Coupon> {

    public CouponPickerAdapter adapter;

    public CouponPickerFragment() {
        super(R.layout.fragment_coupon_picker);
    }

    @OnClick
    public void commit() {
        Intent intent = new Intent();
        // Only the first selected coupon is returned. If none is selected, the result is still
        // RESULT_OK, but the intent carries no "data" extra.
        for(int i = 0; i < adapter.getCount(); i++) {
            Coupon coupon = adapter.getItem(i);
            if(coupon.isSelected()) {
                intent.putExtra("data", coupon);
                break;
            }
        }
        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public PagedLoader<Coupon> createLoader() {
        return new CouponListRequest(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With the item animator turned off, selection changes redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void onNext(Page<Coupon> page) {
        super.onNext(page);
        Bundle bundle = getArguments();
        if(bundle != null) {
            Coupon coupon = bundle.getParcelable("data");
            if(coupon != null) {
                for(int i = 0; i < adapter.getCount(); i++) {
                    Coupon item = adapter.getItem(i);
                    // TextUtils.equals treats two null ids as equal and a single null id as
                    // unequal; the search stops at the first match.
                    if(TextUtils.equals(coupon.getId(), item.getId())) {
                        adapter.setItemSelected(i, true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public CouponPickerAdapter createAdapter() {
        return adapter = new CouponPickerAdapter();
    }

    @Override
    public boolean isItemClickEnabled() {
        return false;
    }
}

/*
 * Binds PaymentActivity's views and click handlers to the inflated view tree in one constructor.
 * Plain fields are looked up by id and assigned directly. The pay button view is fetched once,
 * stored in btnPayment, and given a listener calling payment(). The coupon row and the two balance
 * rows are fetched only to attach listeners for selectCoupon, clickCoin and clickCoupon, so no
 * field holds them. The two tab TextViews are gathered into the indicators array in a fixed order.
 * unbind() is empty, so all assigned fields stay set.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PaymentActivity_ViewBinding implements Unbinder {

    @UiThread
    public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvUserVip'", TextView.class);
        target.tvUserCoin = Utils.findRequiredViewAsType(source, R.id.tv_user_coin, "field 'tvUserCoin'", TextView.class);
        target.tvUserCoupon = Utils.findRequiredViewAsType(source, R.id.tv_user_coupon, "field 'tvUserCoupon'", TextView.class);
        target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
        target.rvProductGrid = Utils.findRequiredViewAsType(source, R.id.rv_product_grid, "field 'rvProductGrid'", XRecyclerView.class);
        target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);

        View view;
        // One view serves as both the btnPayment field and the click target that starts payment().
        view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'payment'");
        target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", LoadingButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.payment();
            }
        });
        // The coupon row only gets a listener; it is never stored, so PaymentActivity reaches it
        // only through its click.
        view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'selectCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectCoupon();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coin, "method 'clickCoin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCoin();
            }
        });
        // ll_coin_2 opens the coupon list through clickCoupon, while ll_coin above opens the bill
        // list through clickCoin.
        view = Utils.findRequiredView(source, R.id.ll_coin_2, "method 'clickCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCoupon();
            }
        });
        // The array order is fixed as indicator_1 then indicator_2, so indicators[0] and [1] line
        // up with the activity's two product-group adapters and with selectedIndicator.
        target.indicators = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.indicator_1, "field 'indicators'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.indicator_2, "field 'indicators'", TextView.class));
    }

    @Override
    public void unbind() {

    }
}

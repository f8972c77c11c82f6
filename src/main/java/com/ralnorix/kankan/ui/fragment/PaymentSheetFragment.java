/*
 * Shows a bottom sheet where the user picks how to pay for one product, then hands that choice
 * back to the caller. onViewCreated reads the product and the list of payment ways from the
 * arguments and fills the labels and the list. The adapter's selection listener records the picked
 * way in selectedPayway. The pay button passes that way to the registered PaymentCallback and
 * closes the sheet, while close only dismisses it. The callback must be set before the button is
 * tapped, or the choice is dropped.
 */
package com.ralnorix.kankan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Payway;
import com.ralnorix.kankan.data.entity.Product;
import com.ralnorix.kankan.ui.listadapter.PaymentWayAdapter;
import com.ralnorix.kankan.ui.widget.LoadingButton;

import app.util.CollectionUtils;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

import java.util.ArrayList;

public class PaymentSheetFragment extends BottomSheetBaseFragment {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_product_price)
    public TextView tvProductPrice;
    @BindView(R.id.tv_product_name)
    public TextView tvProductName;
    @BindView(R.id.rv_payment_way)
    public RecyclerView rvPaymentWay;
    @BindView(R.id.btn_payment)
    public LoadingButton btnPayment;

    /**
     * Null until the adapter reports a selection; payment refuses to go on while it is null.
     */
    public Payway selectedPayway;
    public PaymentCallback paymentCallback;

    public PaymentSheetFragment() {
        super(R.layout.fragment_user_payment);
    }

    public void setPaymentCallback(PaymentCallback callback) {
        this.paymentCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle data = getArguments();
        if (data != null) {
            Product product = data.getParcelable("data");
            if (product != null) {
                tvProductName.setText("购买：" + product.getName());
                // The price is divided by 100 and shown with two decimals, so a stored 1999
                // becomes 19.99.
                tvProductPrice.setText("￥" + NumberFormatUtils.formatFloat(product.getPrice() / 100.0f, 2));
            }
            ArrayList<Payway> paymentWayList = data.getParcelableArrayList("type");
            if (!CollectionUtils.isEmpty(paymentWayList)) {
                PaymentWayAdapter adapter = new PaymentWayAdapter();
                adapter.addAll(paymentWayList);
                // The listener ignores the selected flag and takes the item at the index it is
                // given.
                adapter.setOnSelectedChangeListener((index, selected) -> selectedPayway = adapter.getItem(index));
                // Pre-selects the first way so the user can pay without tapping a row, provided
                // the adapter reports this to the listener set above.
                adapter.setItemSelected(0, true);
                rvPaymentWay.setAdapter(adapter);
            }
            // Item animations are off, so selection changes redraw the rows without animating.
            rvPaymentWay.setItemAnimator(null);
        }
    }

    @OnClick(R.id.iv_close)
    public void close() {
        // Allows dismissing even after the host's state has been saved.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_payment)
    public void payment() {
        if (selectedPayway == null) {
            ToastUtils.showToast(this, "请选择支付方式");
            return;
        }
        if (paymentCallback != null) {
            paymentCallback.onPaymentSelected(selectedPayway);
        }
        // The sheet closes whether or not a callback is registered.
        dismissAllowingStateLoss();
    }

    public interface PaymentCallback {
        void onPaymentSelected(Payway payway);
    }
}

/*
 * Looks up the payment sheet's views in the inflated layout, assigns them to the fragment's fields
 * and wires clicks: the pay button calls payment and the close icon calls close. Each lookup is
 * required, so a layout missing any of these ids fails when the binding is built.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingButton;

public class PaymentSheetFragment_ViewBinding implements Unbinder {
  @UiThread
  public PaymentSheetFragment_ViewBinding(final PaymentSheetFragment target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.rvPaymentWay = Utils.findRequiredViewAsType(source, R.id.rv_payment_way, "field 'rvPaymentWay'", RecyclerView.class);
    View view;
    // One view serves both as the btnPayment field and as the click source for payment.
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'payment'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", LoadingButton.class);
    // Debounced listeners drop rapid repeat taps, so a quick double tap triggers payment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

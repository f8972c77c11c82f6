/*
 * Renders the user's coupons in a list and passes a tap on an unused coupon's button back to the
 * host through OnCouponUseListener. For each row, onBindView writes the face value, the
 * description and the validity line, then uses the coupon's status to show either a status label
 * or the use button. Discount coupons and fixed-amount coupons are formatted differently. The
 * listener field is read when the button is clicked, not when the row is bound, so setListener can
 * be called before or after the data is shown.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DateUtils;
import app.util.NumberFormatUtils;

public class CouponListAdapter extends ObjectAdapter<Coupon> {

    /**
     * Callback for the use button, which is shown only on rows whose status falls into the default
     * (unused) branch.
     */
    public interface OnCouponUseListener {
        void onUse(Coupon coupon);
    }

    /**
     * May be null. The click handler checks it at tap time and does nothing if no listener has
     * been set.
     */
    public OnCouponUseListener listener;

    public CouponListAdapter() {
        super(R.layout.layout_coupon_item);
    }

    public void setListener(OnCouponUseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Coupon item, int position) {
        // Every row is marked selected whatever the coupon's own state, so this adapter keeps no
        // per-item selection.
        holder.itemView.setSelected(true);

        TextView value = holder.getView(R.id.tv_coupon_value);
        TextView condition = holder.getView(R.id.tv_coupon_condition);
        TextView validityTips = holder.getView(R.id.tv_coupon_validity);
        // Type 1 shows the rate scaled by ten with one decimal place, so 0.85 becomes 8.5. Any
        // other type shows reduceAmount in hundredths with two decimal places, so 1250 becomes
        // 12.5.
        if (item.getType() == 1) { // 折扣
            value.setText(NumberFormatUtils.formatFloat(item.getDiscountRate() * 10, 1) + " 折");
        } else {
            value.setText(NumberFormatUtils.formatFloat(item.getReduceAmount() / 100f, 2) + " 元");
        }
        condition.setText(item.getDesc());
        // endTime is in seconds. The 1000L makes the product a long, which keeps the millisecond
        // value from overflowing an int. A value of zero or below means the coupon never expires.
        int endTime = item.getEndTime();
        if (endTime > 0) {
            validityTips.setText("有效期至 " + DateUtils.formatDate(endTime * 1000L));
        } else {
            validityTips.setText("永久有效");
        }

        TextView state = holder.getView(R.id.tv_coupon_state);
        Button button = holder.getView(R.id.btn_coupon_use);
        switch (item.getStatus()) {
            case 1: // 已使用
                state.setText("已使用");
                state.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                // The listener is cleared so a recycled row does not keep a click handler bound to
                // an earlier coupon.
                button.setOnClickListener(null);
                break;
            case 2: // 已过期
                state.setText("已过期");
                state.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
                break;
            case 3: // 已失效
                state.setText("已失效");
                state.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
                break;
            // Status 0, and any value other than 1 to 3, counts as unused. Only this branch shows
            // the button and wires it to the listener.
            default: // 未使用
                state.setText("未使用");
                state.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener((v) -> {
                    if (listener != null) {
                        listener.onUse(item);
                    }
                });
                break;
        }
    }
}

/*
 * Shows coupons in a picker where only unused coupons can be ticked. It binds the same value,
 * description and validity lines as the plain coupon list, but shows a checkbox icon instead of a
 * use button. onItemClick and onBindView apply the same status rule: statuses 1 to 3 hide the
 * checkbox and ignore taps. All other statuses show the checkbox, which mirrors the item's
 * selected flag. isSelectionMode always returns true, so the base selectable adapter treats this
 * list as selectable.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;

import app.util.DateUtils;
import app.util.NumberFormatUtils;

/**
 * 可选择优惠券的适配器
 */
public class CouponPickerAdapter extends SelectableObjectAdapter<Coupon> {

    public CouponPickerAdapter() {
        super(R.layout.layout_coupon_picker_item);
    }

    @Override
    public void onItemClick(View view, int position) {
        // 已使用、已过期、已失效的券没有勾选框，不能选
        int status = getItem(position).getStatus();
        // This range check matches the switch in onBindView. Rows whose checkbox is hidden can
        // never change selection. If one of these two places changes, the other must change with
        // it.
        if (status < 1 || status > 3) {
            toggleItemSelected(position);
        }
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Coupon item, int position) {
        holder.itemView.setSelected(true);

        TextView value = holder.getView(R.id.tv_coupon_value);
        TextView condition = holder.getView(R.id.tv_coupon_condition);
        TextView validityTips = holder.getView(R.id.tv_coupon_validity);
        // Same formatting as the plain list. A rate of 0.85 shows as 8.5, and a reduceAmount of
        // 1250 shows as 12.5.
        if (item.getType() == 1) { // 折扣
            value.setText(NumberFormatUtils.formatFloat(item.getDiscountRate() * 10, 1) + " 折");
        } else {
            value.setText(NumberFormatUtils.formatFloat(item.getReduceAmount() / 100f, 2) + " 元");
        }
        condition.setText(item.getDesc());
        int endTime = item.getEndTime();
        // Seconds are widened to long milliseconds before formatting. Zero or a negative value
        // takes the never-expires branch.
        if (endTime > 0) {
            validityTips.setText("有效期至 " + DateUtils.formatDate(endTime * 1000L));
        } else {
            validityTips.setText("永久有效");
        }

        TextView state = holder.getView(R.id.tv_coupon_state);
        ImageView checkbox = holder.getView(R.id.checkbox);
        // The selected state is applied before the switch on every bind, so a recycled checkbox
        // never keeps an earlier coupon's tick, even when it is then hidden.
        checkbox.setSelected(item.isSelected());
        switch (item.getStatus()) {
            case 1: // 已使用
                state.setText("已使用");
                state.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.GONE);
                break;
            case 2: // 已过期
                state.setText("已过期");
                state.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.GONE);
                break;
            case 3: // 已失效
                state.setText("已失效");
                state.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.GONE);
                break;
            default: // 未使用
                state.setText("未使用");
                state.setVisibility(View.GONE);
                checkbox.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }
}

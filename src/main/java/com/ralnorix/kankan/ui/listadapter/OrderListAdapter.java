/*
 * Lists payment orders with subject, amount paid, creation time and payment status. The amount is
 * stored in hundredths and shown with a leading minus. The status is turned into one of three
 * labels, each with its own text colour, all read from the holder's context.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Order;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DateUtils;
import app.util.NumberFormatUtils;

import java.util.Locale;

public class OrderListAdapter extends ObjectAdapter<Order> {

    public OrderListAdapter() {
        super(R.layout.layout_order_item);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Order item, int position) {
        Context context = holder.getContext();

        ((TextView) holder.getView(R.id.tv_order_subject)).setText(item.getSubject());
        // For example, a payAmount of 1999 becomes 19.99 and is shown with the minus sign and unit
        // added by the format string on the next line.
        String money = NumberFormatUtils.formatFloat(item.getPayAmount() / 100f, 2);
        ((TextView) holder.getView(R.id.tv_order_amount)).setText(String.format(Locale.getDefault(), "-%s元", money));
        ((TextView) holder.getView(R.id.tv_order_time)).setText(DateUtils.formatDateTime(item.getCtime() * 1000L));

        TextView payStatus = holder.getView(R.id.tv_order_status);
        // Status 1 and status 2 have their own label and colour. Every other value, including 0,
        // falls into the default label with grey text.
        switch (item.getPayStatus()) {
            case 1:
                payStatus.setText("支付成功");
                // The colour is set in every branch, so a recycled row never keeps the previous
                // order's status colour.
                payStatus.setTextColor(ContextCompat.getColor(context, R.color.primary));
                break;
            case 2:
                payStatus.setText("支付失败");
                payStatus.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
            default:
                payStatus.setText("未完成");
                payStatus.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
                break;
        }
    }
}

package com.ralnorix.kankan.ui.listadapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralnorix.kankan.data.entity.Order;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DateUtils;
import app.util.NumberFormatUtils;

import java.util.Locale;

public class OrderListAdapter extends ObjectAdapter<Order> {

    public OrderListAdapter() {
        super(2131492995);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Order item, int position) {
        Context context = holder.getContext();

        ((TextView) holder.getView(2131297020)).setText(item.getSubject());
        String money = NumberFormatUtils.formatFloat(item.getPayAmount() / 100f, 2);
        ((TextView) holder.getView(2131297018)).setText(String.format(Locale.getDefault(), "-%s元", money));
        ((TextView) holder.getView(2131297019)).setText(DateUtils.formatDateTime(item.getCtime() * 1000L));

        TextView payStatus = (TextView) holder.getView(2131297017);
        switch (item.getPayStatus()) {
            case 1:
                payStatus.setText("支付成功");
                payStatus.setTextColor(ContextCompat.getColor(context, 2131099918));
                break;
            case 2:
                payStatus.setText("支付失败");
                payStatus.setTextColor(ContextCompat.getColor(context, 2131099705));
                break;
            default:
                payStatus.setText("未完成");
                payStatus.setTextColor(ContextCompat.getColor(context, 2131099755));
                break;
        }
    }
}

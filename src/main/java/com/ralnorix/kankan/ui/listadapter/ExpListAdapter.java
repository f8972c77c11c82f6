package com.ralnorix.kankan.ui.listadapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.Bill;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DateUtils;

import java.util.Locale;

/**
 * 经验流水适配器
 */
public class ExpListAdapter extends ObjectAdapter<Bill> {
    public ExpListAdapter() {
        super(2131492972);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Bill item, int position) {
        TextView title = (TextView) holder.getView(2131296977);
        TextView amount = (TextView) holder.getView(2131296975);
        TextView time = (TextView) holder.getView(2131296976);

        title.setText(item.getRemark());
        amount.setText(String.format(Locale.getDefault(), "+%d经验", item.getQty()));
        time.setText(DateUtils.formatDateTime(item.getCtime() * 1000L));
    }
}

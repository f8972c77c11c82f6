/*
 * Lists experience-point records, one Bill per row, showing its remark, the gained quantity and
 * the creation time.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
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
        super(R.layout.item_exp);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Bill item, int position) {
        TextView title = holder.getView(R.id.tv_bill_title);
        TextView amount = holder.getView(R.id.tv_bill_qty);
        TextView time = holder.getView(R.id.tv_bill_time);

        title.setText(item.getRemark());
        // Formats with the device locale and always prefixes a plus sign, so a qty of 20 shows as
        // +20 followed by the suffix.
        amount.setText(String.format(Locale.getDefault(), "+%d经验", item.getQty()));
        // ctime is in seconds. Multiplying by 1000L gives long milliseconds and avoids int
        // overflow.
        time.setText(DateUtils.formatDateTime(item.getCtime() * 1000L));
    }
}

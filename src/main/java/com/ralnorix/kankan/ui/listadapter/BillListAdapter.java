/*
 * Binds each Bill to a row, showing its remark, its coin amount signed by type and its creation
 * time. The amount is formatted with the default locale. The time stored in seconds is converted
 * to milliseconds before it is formatted.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Bill;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DateUtils;

import java.util.Locale;

/**
 * Row adapter over Bill items, using the recycler_bill_item layout.
 */
public class BillListAdapter extends ObjectAdapter<Bill> {

    public BillListAdapter() {
        super(R.layout.recycler_bill_item);
    }

    @Override
    public void onBindView(@NonNull BaseViewHolder holder, @NonNull Bill item, int index) {
        TextView remarkView = holder.getView(R.id.remark);
        remarkView.setText(item.getRemark());

        TextView qtyView = holder.getView(R.id.tv_bill_qty);
        // Type 0 prints the quantity as it is, and any other type prefixes "+": qty 50 with type 1
        // shows "+50书币". A minus sign for type 0 can only come from the stored value.
        if (item.getType() == 0) {
            qtyView.setText(String.format(Locale.getDefault(),
                    "%d书币", item.getQty()));
        } else {
            qtyView.setText(String.format(Locale.getDefault(),
                    "+%d书币", item.getQty()));
        }

        TextView timeView = holder.getView(R.id.tv_bill_time);
        // getCtime is in seconds, so it is scaled by 1000 to give the epoch milliseconds
        // formatDateTime receives; the long literal keeps the product from overflowing int.
        timeView.setText(DateUtils.formatDateTime(item.getCtime() * 1000L));
    }
}

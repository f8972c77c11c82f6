package com.ralnorix.kankan.ui.listadapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.Payway;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;

import app.util.UriUtils;

/**
 * 支付方式适配器
 */
public class PaymentWayAdapter extends SelectableObjectAdapter<Payway> {

    public PaymentWayAdapter() {
        super(2131492996);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Payway item, int position) {
        ((TextView) holder.getView(2131297046)).setText(item.getName());
        ((ImageView) holder.getView(2131296641)).setImageURI(UriUtils.parseUri(item.getIcon()));
        ((ImageView) holder.getView(2131296640)).setSelected(item.isSelected());
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }
}

/*
 * Lists payment methods by name and icon, with a check icon that mirrors each item's selected
 * flag. isSelectionMode always returns true, so the list is handled as selectable.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Payway;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;

import app.util.UriUtils;

/**
 * 支付方式适配器
 */
public class PaymentWayAdapter extends SelectableObjectAdapter<Payway> {

    public PaymentWayAdapter() {
        super(R.layout.layout_payway_item);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Payway item, int position) {
        ((TextView) holder.getView(R.id.tv_payway_name)).setText(item.getName());
        ((ImageView) holder.getView(R.id.iv_payway_icon)).setImageURI(UriUtils.parseUri(item.getIcon()));
        ((ImageView) holder.getView(R.id.iv_payway_check)).setSelected(item.isSelected());
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }
}

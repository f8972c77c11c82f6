/*
 * Shows purchasable products in a selectable grid. The style value is fixed at construction and
 * picks one background drawable for every item. Each row shows the price (stored in hundredths),
 * name, description and an optional label. The row's selected state mirrors the product's selected
 * flag.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Product;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;

import app.util.NumberFormatUtils;

public class ProductGridAdapter extends SelectableObjectAdapter<Product> {

    public final int style;

    public ProductGridAdapter(int style) {
        super(R.layout.layout_product_item);
        this.style = style;
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Product item, int position) {
        ImageView background = holder.getView(R.id.iv_product_bg);
        TextView price = holder.getView(R.id.tv_product_price);
        TextView name = holder.getView(R.id.tv_product_name);
        TextView desc = holder.getView(R.id.tv_product_summary);
        TextView label = holder.getView(R.id.tv_product_label);

        // Style 0 uses ic_product_vip. Every other value uses ic_product_coin.
        background.setImageResource(style == 0 ? R.drawable.ic_product_vip : R.drawable.ic_product_coin);
        // The price is stored in hundredths, so a price of 600 is shown as 6 with two decimal
        // places after the currency sign.
        price.setText("￥" + NumberFormatUtils.formatFloat(item.getPrice() / 100f, 2));
        name.setText(item.getName());
        desc.setText(item.getDesc());
        label.setText(item.getLabel());
        // TextUtils.isEmpty treats null and an empty label alike, and both hide the label view.
        label.setVisibility(TextUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);

        // Selection is shown on the whole row rather than on a separate checkbox.
        holder.itemView.setSelected(item.isSelected());
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }
}

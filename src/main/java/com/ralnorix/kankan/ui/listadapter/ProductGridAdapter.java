package com.ralnorix.kankan.ui.listadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.Product;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;

import app.util.NumberFormatUtils;

public class ProductGridAdapter extends SelectableObjectAdapter<Product> {

    public final int style;

    public ProductGridAdapter(int style) {
        super(2131492997);
        this.style = style;
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Product item, int position) {
        ImageView background = (ImageView) holder.getView(2131296637);
        TextView price = (TextView) holder.getView(2131297026);
        TextView name = (TextView) holder.getView(2131297025);
        TextView desc = (TextView) holder.getView(2131297027);
        TextView label = (TextView) holder.getView(2131297024);

        background.setImageResource(style == 0 ? 2131230990 : 2131230988);
        price.setText("￥" + NumberFormatUtils.formatFloat(item.getPrice() / 100f, 2));
        name.setText(item.getName());
        desc.setText(item.getDesc());
        label.setText(item.getLabel());
        label.setVisibility(TextUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);

        holder.itemView.setSelected(item.isSelected());
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }
}

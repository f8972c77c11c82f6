/*
 * Shows a fixed list of filter options as selectable text items, where each option's selected flag
 * drives the text view's selected state. wrapMode is fixed at construction. When it is 0, each
 * newly created row is resized to wrap its content. Any other value keeps the size from the layout
 * file. isSelectionMode always returns true.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.FilterOption;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;

import java.util.List;

/**
 * 过滤选项适配器
 */
public class FilterOptionAdapter extends SelectableObjectAdapter<FilterOption> {

    /**
     * Read only in onCreateViewHolder, so it affects row sizing once per holder, not on every
     * bind.
     */
    public final int wrapMode;

    public FilterOptionAdapter(@NonNull List<FilterOption> data, int wrapMode) {
        super(R.layout.item_filter_option, data);
        this.wrapMode = wrapMode;
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull FilterOption item, int position) {
        TextView textView = holder.getView(android.R.id.text1);
        textView.setText(item.getName());
        // Setting the selected state on every bind keeps recycled rows from showing an earlier
        // option's highlight.
        textView.setSelected(item.isSelected());
    }

    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseAdapter.BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The resize happens only at holder creation. A recycled holder keeps the size it was
        // first given.
        if (wrapMode == 0) {
            holder.itemView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }
}

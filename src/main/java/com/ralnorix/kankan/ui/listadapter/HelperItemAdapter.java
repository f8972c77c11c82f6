/*
 * Binds each Option as a two-line row, with its name in the title view and its value in the
 * summary view, from a list supplied at construction.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Option;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import java.util.List;

public class HelperItemAdapter extends ObjectAdapter<Option> {

    public HelperItemAdapter(List<Option> data) {
        super(R.layout.layout_helper_item, data);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Option item, int position) {
        ((TextView) holder.getView(android.R.id.title)).setText(item.getName());
        ((TextView) holder.getView(android.R.id.summary)).setText(item.getValue());
    }
}

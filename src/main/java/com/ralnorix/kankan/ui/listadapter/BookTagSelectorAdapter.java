/*
 * Adapter for a list of tags in which every tag can always be toggled; each row's text1 shows the
 * tag and carries its selected state.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.SelectableTag;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;

public class BookTagSelectorAdapter extends SelectableObjectAdapter<SelectableTag> {

    protected BookTagSelectorAdapter() {
        super(0);
    }

    /**
     * Always true, so SelectableObjectAdapter treats this list as permanently in selection mode,
     * with no edit toggle.
     */
    @Override
    public boolean isSelectionMode() {
        return true;
    }

    @Override
    public void onBindView(@NonNull BaseViewHolder holder, @NonNull SelectableTag item, int index) {
        TextView textView = holder.getView(android.R.id.text1);
        textView.setText(item.getTag());
        textView.setSelected(item.isSelected());
    }
}

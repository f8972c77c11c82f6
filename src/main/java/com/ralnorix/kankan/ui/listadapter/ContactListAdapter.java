/*
 * Lists contact options as title and value rows. Only options whose name contains "复制" (copy) get
 * a click on the value that copies it to the clipboard and shows "复制成功". Every other row has its
 * listener cleared.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Option;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.IntentUtils;
import app.util.ToastUtils;

import java.util.List;

public class ContactListAdapter extends ObjectAdapter<Option> {

    public ContactListAdapter(List<Option> list) {
        super(R.layout.preference_contact, list);
    }

    @Override
    public void onBindView(@NonNull BaseViewHolder holder, @NonNull Option item, int index) {
        TextView titleView = holder.getView(android.R.id.title);
        titleView.setText(item.getName());
        TextView summaryView = holder.getView(android.R.id.summary);
        summaryView.setText(item.getValue());
        // The match is a substring test on the displayed name, so any option whose name contains
        // "复制" anywhere becomes copyable.
        if (item.getName().contains("复制")) {
            summaryView.setOnClickListener(v -> {
                IntentUtils.copyText(v.getContext(), item.getValue());
                ToastUtils.showToast(v.getContext(), "复制成功");
            });
        } else {
            // Clears the listener so a recycled row does not keep the copy action from a previous
            // option.
            summaryView.setOnClickListener(null);
        }
    }
}

/*
 * Shows check-in tasks with icon, title and summary, and marks a row selected when the task status
 * is non-zero so the layout can style finished tasks.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Task;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.UriUtils;

import java.util.Collection;

public class CheckInAdapter extends ObjectAdapter<Task> {

    public CheckInAdapter(@NonNull Collection<? extends Task> list) {
        super(R.layout.recycler_checkin_item, list);
    }

    @Override
    public void onBindView(@NonNull BaseViewHolder holder, @NonNull Task item, int index) {
        ImageView iconView = holder.getView(R.id.iv_task_icon);
        iconView.setImageURI(UriUtils.parseUri(item.getIcon()));

        TextView titleView = holder.getView(R.id.tv_task_title);
        titleView.setText(item.getTitle());

        TextView valueView = holder.getView(R.id.tv_task_value);
        valueView.setText(item.getSummary());

        // Status 0 clears the selected state and any other status sets it; both branches are
        // needed so recycled rows do not keep the previous task's state.
        if (item.getStatus() == 0) {
            holder.itemView.setSelected(false);
        } else {
            holder.itemView.setSelected(true);
        }
    }
}

/*
 * Lists tasks with an icon, a title (with a progress count for multi-step tasks) and a summary.
 * The task's status decides which of two buttons or a completion tip is visible. Clicks on either
 * button go to the host through OnTaskActionListener, which is read at click time, so it can be
 * set after the list is shown.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Task;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.UriUtils;

import java.util.Collection;
import java.util.Locale;

public class TaskAdapter extends ObjectAdapter<Task> {

    /**
     * The primary click comes from the do button and the secondary click from the claim button.
     */
    public interface OnTaskActionListener {
        void onPrimaryClick(Task task);
        void onSecondaryClick(Task task);
    }

    public OnTaskActionListener listener;

    public TaskAdapter(@NonNull Collection<? extends Task> data) {
        super(R.layout.layout_task_item, data);
    }

    public void setOnTaskClickListener(OnTaskActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Task item, int position) {
        ((ImageView) holder.getView(R.id.iv_task_icon)).setImageURI(UriUtils.parseUri(item.getIcon()));
        TextView title = holder.getView(R.id.tv_task_title);
        title.setText(item.getTitle());
        // setText runs before append, so recycled rows start from a fresh title. A task with a
        // total of 5 and 2 done gets (2/5) added. A total of 1 or less shows no count.
        if (item.getTotalCount() > 1) {
            title.append(String.format(Locale.getDefault(), "(%d/%d)", item.getDoneCount(), item.getTotalCount()));
        }
        ((TextView) holder.getView(R.id.tv_task_summary)).setText(item.getSummary());

        Button primaryButton = holder.getView(R.id.btn_task_do);
        Button secondaryButton = holder.getView(R.id.btn_task_claim);
        TextView completeTips = holder.getView(R.id.tv_task_tips);
        // Status 1 shows only the claim button, status 2 shows only the tip, and any other value
        // shows the do button with the task's own button text.
        switch (item.getStatus()) {
            case 1:
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.VISIBLE);
                completeTips.setVisibility(View.GONE);
                break;
            case 2:
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                completeTips.setVisibility(View.VISIBLE);
                break;
            default:
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                completeTips.setVisibility(View.GONE);
                primaryButton.setText(item.getButton());
                break;
        }
        // Both handlers are set on every bind whatever the status, so each button always reports
        // the task currently bound to its row.
        primaryButton.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onPrimaryClick(item);
            }
        });
        secondaryButton.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onSecondaryClick(item);
            }
        });
    }
}

package com.ralnorix.kankan.ui.listadapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.Task;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.UriUtils;

import java.util.Collection;
import java.util.Locale;

public class TaskAdapter extends ObjectAdapter<Task> {

    public interface OnTaskActionListener {
        void onPrimaryClick(Task task);
        void onSecondaryClick(Task task);
    }

    public OnTaskActionListener listener;

    public TaskAdapter(@NonNull Collection<? extends Task> data) {
        super(2131493005, data);
    }

    public void setOnTaskClickListener(OnTaskActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Task item, int position) {
        holder.getContext();

        ((ImageView) holder.getView(2131296639)).setImageURI(UriUtils.parseUri(item.getIcon()));
        TextView title = (TextView) holder.getView(2131297043);
        title.setText(item.getTitle());
        if (item.getTotalCount() > 1) {
            title.append(String.format(Locale.getDefault(), "(%d/%d)", item.getDoneCount(), item.getTotalCount()));
        }
        ((TextView) holder.getView(2131297041)).setText(item.getSummary());

        Button primaryButton = (Button) holder.getView(2131296409);
        Button secondaryButton = (Button) holder.getView(2131296408);
        TextView completeTips = (TextView) holder.getView(2131297042);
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

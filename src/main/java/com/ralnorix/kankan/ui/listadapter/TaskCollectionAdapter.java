/*
 * Binds each task group into a row of the item_task_collection layout. The group name goes into a
 * text view and the group's task list into a nested RecyclerView driven by a fresh TaskAdapter,
 * which receives whatever task listener this adapter holds at bind time.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Task;
import com.ralnorix.kankan.data.entity.TaskCollection;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import java.util.List;

/**
 * 任务组列表adapter
 */

public class TaskCollectionAdapter
        extends ObjectAdapter<TaskCollection<List<Task>>> {
    public TaskAdapter.OnTaskActionListener onTaskClickListener;

    public TaskCollectionAdapter() {
        super(R.layout.item_task_collection);
    }

    public void setOnTaskClickListener(TaskAdapter.OnTaskActionListener onTaskClickListener) {
        this.onTaskClickListener = onTaskClickListener;
    }

    @Override
    public void onBindView(BaseAdapter.BaseViewHolder holder, TaskCollection<List<Task>> collection, int position) {
        ((TextView) holder.getView(R.id.task_type)).setText(collection.getName());
        RecyclerView taskListView = holder.getView(R.id.task_rcv);
        // A new adapter is built on every bind, so a recycled row never keeps the tasks of the
        // group it showed before.
        TaskAdapter taskAdapter = new TaskAdapter(collection.getData());
        taskAdapter.setOnTaskClickListener(onTaskClickListener);
        taskListView.setAdapter(taskAdapter);
    }
}

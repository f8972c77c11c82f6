// Replacement for com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter (the app maker's own RecyclerView helper
// library, not available anywhere): written from what the app's adapters call and override, not the original.
// BaseAdapter over a list of items; changes to the list notify the view unless setNotifyOnChange(false).
package com.ralnorix.recyclerviewhelper.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ObjectAdapter<T> extends BaseAdapter {

    private final List<T> data = new ArrayList<>();
    private boolean notifyOnChange = true;

    public ObjectAdapter(@LayoutRes int layoutRes) {
        super(layoutRes);
    }

    public ObjectAdapter(@LayoutRes int layoutRes, @NonNull Collection<? extends T> data) {
        super(layoutRes);
        this.data.addAll(data);
    }

    public abstract void onBindView(@NonNull BaseViewHolder holder, @NonNull T item, int position);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindView(holder, getItem(position), position);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public int size() {
        return data.size();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void addAll(@NonNull Collection<? extends T> items) {
        data.addAll(items);
        changed();
    }

    public void addSection(T item) {
        data.add(item);
        changed();
    }

    public void remove(T item) {
        data.remove(item);
        changed();
    }

    public void clear() {
        data.clear();
        changed();
    }

    public void setData(@NonNull Collection<? extends T> items) {
        data.clear();
        data.addAll(items);
        changed();
    }

    private void changed() {
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }
}

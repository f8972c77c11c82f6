// Replacement for com.ralnorix.recyclerviewhelper.adapter.BaseAdapter (the app maker's own RecyclerView helper
// library, not available anywhere): written from what the app's adapters call and override, not the original.
// A single-layout RecyclerView adapter whose view holder finds item views by id.
package com.ralnorix.recyclerviewhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public <V extends View> V getView(int id) {
            return itemView.findViewById(id);
        }
    }

    private final int layoutRes;

    public BaseAdapter(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes(int viewType) {
        return layoutRes;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(getLayoutRes(viewType), parent, false);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(onCreateView(LayoutInflater.from(parent.getContext()), parent, viewType));
    }

    public abstract int getCount();

    @Override
    public int getItemCount() {
        return getCount();
    }
}

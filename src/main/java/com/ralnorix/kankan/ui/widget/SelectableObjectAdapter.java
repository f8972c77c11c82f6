/*
 * A RecyclerView adapter over items that carry their own selected flag; it turns item clicks into
 * selection changes. Each view holder keeps a weak reference to the adapter and passes clicks,
 * with the layout position, to onItemClick. setItemSelected updates the item, then calls
 * notifySelectionChanged, which redraws the row and tells the optional listener. When
 * isSelectionMode returns true, selection is single-choice: selecting one item clears all others,
 * and clicking the selected item keeps it. Otherwise each click toggles its item on its own.
 */
package com.ralnorix.kankan.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.widget.callback.Selectable;

import java.lang.ref.WeakReference;
import java.util.Collection;

public abstract class SelectableObjectAdapter<T extends Selectable> extends ObjectAdapter<T> {

    public interface OnSelectedChangeListener {
        void onSelectedChanged(int position, boolean isChecked);
    }

    public static class SelectableViewHolder extends BaseAdapter.BaseViewHolder implements View.OnClickListener {
        public final WeakReference<SelectableObjectAdapter> adapterRef;

        public SelectableViewHolder(SelectableObjectAdapter adapter, View itemView) {
            super(itemView);
            this.adapterRef = new WeakReference<>(adapter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SelectableObjectAdapter adapter = adapterRef.get();
            // If the adapter has already been collected, the click is ignored.
            if (adapter != null) {
                // The layout position is where the row was last laid out, which can differ from
                // the adapter position while updates are pending.
                adapter.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public OnSelectedChangeListener onSelectedChangeListener;

    public SelectableObjectAdapter(@LayoutRes int singleLayoutRes) {
        super(singleLayoutRes);
    }

    public SelectableObjectAdapter(@LayoutRes int singleLayoutRes, @NonNull Collection<? extends T> data) {
        super(singleLayoutRes, data);
    }

    @Override
    public BaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = onCreateView(inflater, parent, viewType);
        return new SelectableViewHolder(this, itemView);
    }

    public boolean isSelectionMode() {
        // Returns false here, so clicks toggle items unless a subclass overrides this to turn on
        // single-choice mode.
        return false;
    }

    public void onItemClick(View v, int position) {
        if (isSelectionMode()) {
            // In single-choice mode a tap on the selected item does nothing, so the choice cannot
            // be cleared by tapping.
            if (!isItemSelected(position)) {
                setItemSelected(position, true);
            }
        } else {
            toggleItemSelected(position);
        }
    }

    public void notifySelectionChanged(int position, boolean isChecked) {
        notifyItemChanged(position);
        if (onSelectedChangeListener != null) {
            onSelectedChangeListener.onSelectedChanged(position, isChecked);
        }
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    public void setItemSelected(int position, boolean selected) {
        T item = getItem(position);
        // Returns early when the state already matches, so redraws and listener calls happen only
        // on real changes.
        if (item.isSelected() == selected) return;
        // Example: in single-choice mode with item 1 selected, a tap on item 4 first clears item 1
        // and reports (1, false), then sets item 4 and reports (4, true); the listener sees the
        // clear first.
        if (selected && isSelectionMode()) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                if (i == position) continue;
                T other = getItem(i);
                if (other.isSelected()) {
                    other.setSelected(false);
                    notifySelectionChanged(i, false);
                }
            }
        }
        item.setSelected(selected);
        notifySelectionChanged(position, selected);
    }

    public boolean isItemSelected(int position) {
        return getItem(position).isSelected();
    }

    public void toggleItemSelected(int position) {
        if (isItemSelected(position)) {
            setItemSelected(position, false);
        } else {
            setItemSelected(position, true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Items already marked selected when the adapter is attached are redrawn and reported, so
        // the listener has to be set before attaching to hear about them.
        int childCount = getCount();
        for (int i = 0; i < childCount; i++) {
            T item = getItem(i);
            if (item.isSelected()) {
                notifySelectionChanged(i, true);
            }
        }
    }
}

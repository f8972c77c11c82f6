/*
 * Shows each TileArea as a TileAreaLayout built in code, passing the layout both the area and the
 * shared TileAreaHost when a row is bound.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.TileArea;
import com.ralnorix.kankan.ui.widget.TileAreaLayout;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.tile.TileAreaHost;

import java.util.Collection;

public class TileAreaAdapter
        extends ObjectAdapter<TileArea> {
    public TileAreaHost areaHost;

    public TileAreaAdapter(@NonNull Collection<? extends TileArea> data) {
        // Layout id 0 is passed because rows are not inflated from a resource; onCreateView
        // constructs them instead.
        super(0, data);
    }

    /**
     * Rows read the host only while binding, so set it before the list is shown; rows bound
     * earlier keep the host they were given, which is null if none was set.
     */
    public void setAreaHost(TileAreaHost areaHost) {
        this.areaHost = areaHost;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        FrameLayout layout = new TileAreaLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onBindView(BaseAdapter.BaseViewHolder holder, TileArea data, int position) {
        TileAreaLayout layout = (TileAreaLayout) holder.itemView;
        layout.bind(data, areaHost);
    }
}

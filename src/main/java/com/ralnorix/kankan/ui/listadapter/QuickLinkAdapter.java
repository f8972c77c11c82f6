/*
 * Binds each quick link's name to the title view and its parsed icon URI to the icon view, from a
 * list given at construction.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.QuickLink;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.UriUtils;

import java.util.List;

/**
 * 快捷方式适配器
 */
public class QuickLinkAdapter extends ObjectAdapter<QuickLink> {

    public QuickLinkAdapter(List<QuickLink> data) {
        super(R.layout.layout_quick_link, data);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull QuickLink item, int position) {
        ((TextView) holder.getView(android.R.id.title)).setText(item.getName());
        ((ImageView) holder.getView(android.R.id.icon)).setImageURI(UriUtils.parseUri(item.getIcon()));
    }
}

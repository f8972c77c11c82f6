/*
 * Shows a paged list of Order items on top of ObjectListFragment. OrderListAdapter renders the
 * rows, and OrderListRequest loads pages with this fragment as its owner. It keeps the base
 * class's default click, auto-load and layout behaviour, and only adds a divider between rows.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Order;
import com.ralnorix.kankan.ui.listadapter.OrderListAdapter;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XDividerItemDecoration;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.paging.PagedLoader;
import app.comic.request.OrderListRequest;

public class OrderListFragment extends ObjectListFragment<Order> {
    @NonNull
    @Override
    public ObjectAdapter<Order> createAdapter() {
        return new OrderListAdapter();
    }

    @NonNull
    @Override
    public PagedLoader<Order> createLoader() {
        return new OrderListRequest(this);
    }

    /**
     * Builds an XDividerItemDecoration from the rv_divider_10dp drawable. The base class adds it
     * to the list once, when the view is created.
     */
    @Nullable
    @Override
    public RecyclerView.ItemDecoration createItemDecoration(@NonNull Context context) {
        XDividerItemDecoration.Builder builder = new XDividerItemDecoration.Builder(context);
        builder.setDivider(R.drawable.rv_divider_10dp);
        return builder.build();
    }
}

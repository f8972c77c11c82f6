/*
 * Fills the generic object list with bills, using a divider-line decoration, a BillListRequest as
 * the paged loader and a BillListAdapter to render each Bill.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Bill;
import com.ralnorix.kankan.ui.listadapter.BillListAdapter;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XDividerItemDecoration;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.paging.PagedLoader;
import app.comic.request.BillListRequest;

public class BillListFragment extends ObjectListFragment<Bill> {

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(Context context) {
        XDividerItemDecoration.Builder builder = new XDividerItemDecoration.Builder(context);
        builder.setDividerDrawable(R.drawable.divider_line);
        return builder.build();
    }

    @Override
    public PagedLoader<Bill> createLoader() {
        // A new request is built on each call and holds a reference to this fragment.
        return new BillListRequest(this);
    }

    @Override
    public ObjectAdapter<Bill> createAdapter() {
        return new BillListAdapter();
    }
}

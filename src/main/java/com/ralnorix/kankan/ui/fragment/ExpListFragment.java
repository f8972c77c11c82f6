/*
 * Paged list of bill records loaded by BillHistoryRequest and shown by ExpListAdapter. Rows are
 * separated by the divider_exp drawable through an XDividerItemDecoration built for the given
 * context.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Bill;
import com.ralnorix.kankan.ui.listadapter.ExpListAdapter;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XDividerItemDecoration;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.paging.PagedLoader;
import app.comic.request.BillHistoryRequest;

public class ExpListFragment extends ObjectListFragment<Bill> {

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(Context context) {
        XDividerItemDecoration.Builder builder = new XDividerItemDecoration.Builder(context);
        builder.setDivider(R.drawable.divider_exp);
        return builder.build();
    }

    @Override
    public ObjectAdapter<Bill> createAdapter() {
        return new ExpListAdapter();
    }

    @Override
    public PagedLoader<Bill> createLoader() {
        return new BillHistoryRequest(this);
    }
}

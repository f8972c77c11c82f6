/*
 * Shows book results driven by its parent fragment's filter view model. Every publish triggers
 * loadFirstPage, createRequest turns the current properties into request parameters, and each
 * arriving page sets the search keyword on the adapter.
 */
package com.ralnorix.kankan.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.data.vm.PropertyViewModel;
import com.ralnorix.kankan.ui.listadapter.BookSearchAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.paging.MapParams;
import app.paging.PagedLoader;
import app.paging.Params;
import app.comic.request.BookQueryRequest;
import app.util.DisplayUtils;

import java.util.Map;

public class BookFilterListFragment extends BookListFragment {

    public PropertyViewModel viewModel;

    @Override
    public boolean isAutoLoad() {
        // Returns false, leaving loadFirstPage in the view-model observer to start the loads.
        return false;
    }

    @Override
    public PagedLoader<Book> createLoader() {
        return new BookQueryRequest(this);
    }

    @Override
    public ObjectAdapter<Book> createAdapter() {
        return new BookSearchAdapter();
    }

    @Override
    public Params createRequest() {
        MapParams params = new MapParams();
        // Every property is copied, so {"key":"abc","3":"12"} becomes two parameters. viewModel
        // must already be set by onViewCreated.
        for (Map.Entry<String, Object> entry : viewModel.getProperties().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireParentFragment requires this to be a child fragment. Under a BookFilterFragment
        // it gets that parent's instance, so the parent's selections reach this list.
        viewModel = new ViewModelProvider(requireParentFragment()).get(PropertyViewModel.class);
        viewModel.observe(getViewLifecycleOwner(), (model)-> {
            loadFirstPage();
        });

        int padding = DisplayUtils.dp2px(15.0f);
        recyclerView.setPadding(0 , 0, 0, padding);
        // With clipping off, rows scroll through the 15dp bottom padding instead of being cut at
        // it.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void onNext(Page<Book> page) {
        super.onNext(page);
        BookSearchAdapter adapter = (BookSearchAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            // The keyword comes from "key" and defaults to "" before any search.
            adapter.setKeyword((String) viewModel.getProperty("key", ""));
        }
    }
}

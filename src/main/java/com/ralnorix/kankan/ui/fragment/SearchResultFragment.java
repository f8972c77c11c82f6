/*
 * Lists search results in pages for the keyword held in the activity-scoped SearchViewModel. It
 * does not load on its own: each keyword change reloads the first page. createRequest reads the
 * keyword at request time, and onNext passes the current keyword to the adapter after each page.
 * The empty state gets a search-specific icon and message.
 */
package com.ralnorix.kankan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.data.vm.SearchViewModel;
import com.ralnorix.kankan.ui.listadapter.BookSearchAdapter;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.paging.MapParams;
import app.paging.Params;
import app.paging.PagedLoader;
import app.comic.request.BookSearchRequest;

public class SearchResultFragment extends BookListFragment {
    public SearchViewModel viewModel;

    @Override
    public PagedLoader<Book> createLoader() {
        return new BookSearchRequest(this);
    }

    @Override
    public ObjectAdapter<Book> createAdapter() {
        return new BookSearchAdapter();
    }

    public SearchResultFragment() {
        super(R.layout.fragment_search_result);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before the base setup runs, so it is already set if that setup builds a
        // request; the observer is registered first so keyword changes reach loadFirstPage.
        viewModel = new ViewModelProvider(requireActivity()).get(SearchViewModel.class);
        viewModel.keyword.observe(getViewLifecycleOwner(), k -> loadFirstPage());
        super.onViewCreated(view, savedInstanceState);
        View emptyView = loadingLayout.getChildAt(LoadingLayout.EMPTY);
        ((ImageView) emptyView.findViewById(android.R.id.icon)).setImageResource(R.drawable.ic_empty_search);
        ((TextView) emptyView.findViewById(android.R.id.text1)).setText("没有匹配搜索结果~");
    }

    @Override
    public Params createRequest() {
        MapParams params = new MapParams();
        // Sends the keyword under "key"; a null keyword is put as it is.
        params.put("key", viewModel.keyword.getValue());
        return params;
    }

    @Override
    public boolean isAutoLoad() {
        // Loading is left to the keyword observer.
        return false;
    }

    @Override
    public void onNext(Page<Book> dataList) {
        // The base handles the page first, so the adapter read below is the one holding the
        // results.
        super.onNext(dataList);
        BookSearchAdapter adapter = (BookSearchAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setKeyword(viewModel.keyword.getValue());
        }
    }
}

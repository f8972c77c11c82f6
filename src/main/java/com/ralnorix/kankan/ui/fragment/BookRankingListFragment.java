/*
 * Shows a book list filled by SortBookListRequest, reusing BookListFragment's divider, adapter and
 * open-details-on-tap behavior.
 */
package com.ralnorix.kankan.ui.fragment;

import com.ralnorix.kankan.data.entity.Book;

import app.paging.PagedLoader;
import app.comic.request.SortBookListRequest;

public class BookRankingListFragment extends BookListFragment {

    @Override
    public PagedLoader<Book> createLoader() {
        return new SortBookListRequest(this);
    }
}

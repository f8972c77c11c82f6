/*
 * Shows a book list filled by UpdatedBookListRequest, reusing BookListFragment's divider, adapter
 * and open-details-on-tap behavior.
 */
package com.ralnorix.kankan.ui.fragment;

import com.ralnorix.kankan.data.entity.Book;

import app.paging.PagedLoader;
import app.comic.request.UpdatedBookListRequest;

public class BookUpdateListFragment extends BookListFragment {

    @Override
    public PagedLoader<Book> createLoader() {
        return new UpdatedBookListRequest(this);
    }
}

/*
 * Base for book lists that supplies a divider decoration and a BookCommonListAdapter, leaves
 * createLoader to subclasses, and opens the details screen for a tapped book.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.ui.activity.BookInfoActivity;
import com.ralnorix.kankan.ui.listadapter.BookCommonListAdapter;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XDividerItemDecoration;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

public abstract class BookListFragment extends ObjectListFragment<Book> {

    public BookListFragment() {
        super();
    }

    public BookListFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(Context context) {
        XDividerItemDecoration.Builder builder = new XDividerItemDecoration.Builder(context);
        builder.setDividerDrawable(R.drawable.divider_line);
        return builder.build();
    }

    @Override
    public ObjectAdapter<Book> createAdapter() {
        return new BookCommonListAdapter();
    }

    /**
     * Reads the item from the RecyclerView's current adapter and returns null before an adapter is
     * set. The cast assumes an ObjectAdapter of Book.
     */
    public Book getBook(int position) {
        ObjectAdapter<Book> adapter = (ObjectAdapter<Book>) recyclerView.getAdapter();
        if (adapter != null) {
            return adapter.getItem(position);
        }
        return null;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Book book = getBook(position);
        // A tap that finds no book is ignored. Otherwise the book's id goes in the "id" extra and
        // the screen is started for a result with request code 1.
        if (book != null) {
            Intent intent = new Intent(getContext(), BookInfoActivity.class);
            intent.putExtra("id", book.getId());
            startActivityForResult(intent, 1);
        }
    }
}

/*
 * Shows one section of books: a title, a grid, and buttons that load another batch or open the
 * full list. bind fills the views from a TileArea, sets the grid's span and spacing from its
 * layout name, installs a new BookGridAdapter and creates the page loader once. changeBatch asks
 * that loader for the next page and hands it a TilePageListener made with this layout. updatePage
 * is the static entry that replaces the stored page and the adapter's items. Both buttons do
 * nothing until bind has set the TileArea.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.data.entity.TileArea;
import com.ralnorix.kankan.ui.activity.BookInfoActivity;
import com.ralnorix.kankan.ui.activity.BookSortingActivity;
import com.ralnorix.kankan.ui.listadapter.BookGridAdapter;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XSpacingItemDecoration;

import app.paging.BundleParams;
import app.paging.PagedLoader;
import app.comic.request.SortBookListRequest;
import session.BundleUtils;
import app.widget.callback.TilePageListener;
import app.util.DisplayUtils;

import app.tile.TileAreaHost;

public class TileAreaLayout extends FrameLayout {
    @BindView(R.id.tv_section_title)
    public TextView tvSectionTitle;
    @BindView(R.id.rv_section_list)
    public XRecyclerView rvSectionList;

    public TileArea tileArea;

    public PagedLoader<Book> bookLoader;

    public TileAreaLayout(@NonNull Context context) {
        this(context, null);
    }

    public TileAreaLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_tile_area, this);
        ButterKnife.bind(this);
    }

    public void bind(TileArea tileArea, TileAreaHost listener) {
        this.tileArea = tileArea;
        tvSectionTitle.setText(tileArea.getName());
        // The "updated" layout gets two columns with 10dp gaps; any other value, including null,
        // gets three columns with 6dp gaps. The cast on the next line needs the recycler to
        // already have a GridLayoutManager.
        int spanCount = "updated".equals(tileArea.getLayout()) ? 2 : 3;
        ((GridLayoutManager) rvSectionList.getLayoutManager()).setSpanCount(spanCount);
        XSpacingItemDecoration.Builder builder = new XSpacingItemDecoration.Builder();
        builder.setSpanCount(spanCount);
        builder.setHorizontalSpacing(DisplayUtils.dp2px("updated".equals(tileArea.getLayout()) ? 10f : 6f));
        builder.setVerticalSpacing(DisplayUtils.dp2px(12f));
        builder.setIncludeEdge(false);
        // bind can run again on the same view, so the earlier decoration is removed to keep
        // spacings from stacking; only the first decoration is removed.
        if (rvSectionList.getItemDecorationCount() > 0) {
            rvSectionList.removeItemDecorationAt(0);
        }
        rvSectionList.addItemDecoration(builder.build());
        BookGridAdapter adapter = new BookGridAdapter();
        adapter.setMode(tileArea.getLayout());
        adapter.addAll(tileArea.getPage().getList());
        // setPage calls notifyDataSetChanged itself after clear and addAll.
        adapter.setNotifyOnChange(false);
        rvSectionList.setAdapter(adapter);
        rvSectionList.setOnItemClickListener((parent, itemView, position, id) -> {
            Context context = getContext();
            Book book = adapter.getItem(position);
            Intent intent = new Intent(context, BookInfoActivity.class);
            intent.putExtra("id", book.getId());
            context.startActivity(intent);
        });
        // The loader is created once and reused across later binds, so it keeps the listener
        // passed to the first bind.
        if (bookLoader == null) {
            bookLoader = new SortBookListRequest(listener);
        }
    }

    private void setPage(Page<Book> page) {
        // The stored page is replaced first, so the next changeBatch works out its page number
        // from the new page.
        tileArea.setPage(page);
        BookGridAdapter adapter = (BookGridAdapter) rvSectionList.getAdapter();
        if (adapter != null) {
             adapter.clear();
             adapter.addAll(page.getList());
             adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_change_batch)
    public void changeBatch() {
        if (tileArea != null) {
            Bundle bundle = BundleUtils.buildBundleString("id", tileArea.getId());
            Page<Book> page = tileArea.getPage();
            // Asks for the page after the current one: page 3 that is not the last leads to page
            // 4, and the last page wraps back to 1. The page size stays at the current page's
            // per-page value, narrowed to int.
            bookLoader.setPage(!page.isLastPage() ? (int) page.getPage() + 1 : 1);
            bookLoader.setPageSize((int) page.getPerPage());
            bookLoader.load(new BundleParams(bundle), new TilePageListener(this));
        }
    }

    @OnClick(R.id.iv_view_more)
    public void viewMore() {
        if (tileArea != null) {
            Context context = getContext();
            Intent intent = new Intent(context, BookSortingActivity.class);
            intent.putExtra("id", tileArea.getId());
            intent.putExtra("title", tileArea.getName());
            context.startActivity(intent);
        }
    }

    /**
     * Static entry for callers outside the class, since setPage is private.
     */
    public static void updatePage(TileAreaLayout tileAreaLayout, Page<Book> page) {
        tileAreaLayout.setPage(page);
    }
}

/*
 * Shows one shelf tab, history or favorites, as a selectable book list with a delete bar. type,
 * read from the arguments in onCreate, picks both the loader and the removal request. The parent
 * ShelfFragment's EditableViewModel drives the tab: editing toggles the adapter's edit mode and
 * the delete bar, and each refreshTrigger value reloads the first page. Selection lives in the
 * single cached adapter, which the helper methods scan. Deleting removes books from the adapter at
 * once, then sends the removal request without waiting for its result.
 */
package com.ralnorix.kankan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.ui.listadapter.BookSelectableListAdapter;

import com.annimon.stream.Stream;
import session.BundleUtils;
import app.paging.BundleParams;
import app.paging.PagedLoader;
import app.comic.request.ReadRemoveRequest;
import app.comic.request.LikeRemoveRequest;
import app.comic.request.ReadBookListRequest;
import app.comic.request.LikedBookListRequest;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShelfBookListFragment extends BookListFragment {
    @BindView(R.id.tv_shelf_delete)
    public TextView tvShelfDelete;

    /**
     * 0 for history, any other value for favorites; missing arguments default to 0.
     */
    public int type;
    /**
     * Created once by createAdapter and reused, so every caller of createAdapter gets the same
     * instance.
     */
    public BookSelectableListAdapter adapter;
    public ShelfFragment.EditableViewModel editableViewModel;

    public ShelfBookListFragment() {
        super(R.layout.fragment_book_grid);
    }

    @Override
    public PagedLoader<Book> createLoader() {
        // type 0 is the history tab, any other value the favorites tab
        return type == 0 ? new ReadBookListRequest(this) : new LikedBookListRequest(this);
    }

    @Override
    public BookSelectableListAdapter createAdapter() {
        if (adapter == null) {
            adapter = new BookSelectableListAdapter();
        }
        return adapter;
    }

    @Override
    public boolean isItemClickEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the view is built, so createLoader sees the right type.
        type = getArguments() != null ? getArguments().getInt("type") : 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the parent fragment so both tabs share ShelfFragment's edit state.
        editableViewModel = new ViewModelProvider(requireParentFragment()).get(ShelfFragment.EditableViewModel.class);
        editableViewModel.editing.observe(getViewLifecycleOwner(), editing -> {
            BookSelectableListAdapter adapter = createAdapter();
            adapter.setEditMode(editing);
            ViewGroup parent = (ViewGroup) tvShelfDelete.getParent();
            if (editing) {
                parent.setVisibility(View.VISIBLE);
                // Entering edit mode keeps any earlier selection and enables delete only if
                // something is selected.
                tvShelfDelete.setEnabled(hasSelection());
            } else {
                parent.setVisibility(View.GONE);
                tvShelfDelete.setEnabled(false);
                // Leaving edit mode drops every selection, so the next session starts with nothing
                // selected.
                clearSelection();
            }
        });
        // refreshTrigger starts at 0 and LiveData delivers that value when observing starts, so
        // this also loads the first page once when the view starts.
        editableViewModel.refreshTrigger.observe(getViewLifecycleOwner(), t -> loadFirstPage());
        // No item animations, so removals and selection changes redraw at once.
        recyclerView.setItemAnimator(null);
        BookSelectableListAdapter adapter = createAdapter();
        // Keeps the delete button enabled exactly while at least one item is selected.
        adapter.setOnSelectedChangeListener((index, selected) -> tvShelfDelete.setEnabled(hasSelection()));
    }

    public final void clearSelection() {
        if (adapter != null) {
            // Deselects only the selected items, so unselected rows are not touched.
            int count = adapter.size();
            for (int i = 0; i < count; ++i) {
                if (adapter.isItemSelected(i)) {
                    adapter.setItemSelected(i, false);
                }
            }
        }
    }

    public final List<Book> getSelectedBooks() {
        List<Book> selected = new ArrayList<>();
        if (adapter != null) {
            int count = adapter.size();
            for (int i = 0; i < count; ++i) {
                Book item = adapter.getItem(i);
                // Reads each Book's own selected flag rather than asking the adapter.
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    public final boolean hasSelection() {
        if (adapter != null) {
            int count = adapter.size();
            for (int i = 0; i < count; ++i) {
                // Stops at the first selected item.
                if (adapter.isItemSelected(i)) return true;
            }
        }
        return false;
    }

    @OnClick({R.id.tv_shelf_delete})
    public void removeBooksFromShelf() {
        List<Book> selectedBooks = getSelectedBooks();
        // Warns and does nothing when nothing is selected.
        if (selectedBooks.isEmpty()) {
            ToastUtils.showToast(this, "请选择需要移除的漫画");
            return;
        }
        if (adapter != null) {
            // Books leave the list before the server call, so the screen updates at once whatever
            // the result.
            for (Book book : selectedBooks) {
                adapter.remove(book);
            }
            if (adapter.isEmpty()) {
                tvShelfDelete.setEnabled(false);
                // An emptied list shows the empty state and disables the button.
                loadingLayout.showEmpty();
            }
        }
        // Two selected books with ids 12 and 34 yield the array {"12", "34"} under "id".
        String[] bookIdList = Stream.of(selectedBooks).map(Book::getId).toArray(String[]::new);
        Bundle bundle = BundleUtils.buildBundleStringArray("id", bookIdList);
        // Same type rule as createLoader: 0 removes reading history, other values remove
        // favorites.
        if (type == 0) {
            // No listener is passed, so success or failure is not reported here.
            new ReadRemoveRequest(this).load(new BundleParams(bundle), null);
        } else {
            new LikeRemoveRequest(this).load(new BundleParams(bundle), null);
        }
    }
}

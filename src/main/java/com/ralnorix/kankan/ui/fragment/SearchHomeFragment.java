/*
 * Builds the search landing screen: a tag list of past searches and a grid of six popular books.
 * It shares the activity-scoped SearchViewModel with the result screen, and that view model's
 * keyword LiveData carries every search. Tapping a history tag sets the keyword, and each
 * non-blank keyword that arrives is written to the history through search. dataLoader, bound to
 * this fragment, reads and clears the history, while loadHotBooks uses its own request.
 * showHotBooks and the history callback reveal their parent containers once data arrives, and
 * hideHistoryTags hides the history one.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.dao.SearchHistory;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.data.vm.SearchViewModel;
import com.ralnorix.kankan.ui.activity.BookInfoActivity;
import com.ralnorix.kankan.ui.listadapter.BookGridAdapter;
import com.ralnorix.kankan.ui.widget.taglayout.SimpleTagLayout;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XSpacingItemDecoration;

import com.annimon.stream.Stream;
import session.BundleUtils;
import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.comic.request.SortBookListRequest;
import app.comic.request.SearchHistoryRequest;
import app.fragment.callback.BooleanResultListener;
import app.fragment.callback.PageResultListener;
import app.util.CollectionUtils;
import app.util.DisplayUtils;

import java.util.List;

public class SearchHomeFragment extends BaseFragment {
    @BindView(R.id.tl_search_history)
    public SimpleTagLayout tlHistoryTag;
    @BindView(R.id.rv_list)
    public XRecyclerView rvHotBooks;

    public SearchViewModel viewModel;
    /**
     * Bound to this fragment and used for reading and deleting history; writes go through a
     * separate unbound request in search.
     */
    public SearchHistoryRequest dataLoader;

    public SearchHomeFragment() {
        super(R.layout.fragment_search_home);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        dataLoader = new SearchHistoryRequest(this);
        // Scoped to the activity so the result screen, which takes the same view model, sees the
        // same keyword.
        viewModel = new ViewModelProvider(requireActivity()).get(SearchViewModel.class);
        // LiveData also delivers the current keyword when the view starts, so a keyword that is
        // already set is saved again then.
        viewModel.keyword.observe(getViewLifecycleOwner(), this::search);
        XSpacingItemDecoration.Builder builder = new XSpacingItemDecoration.Builder();
        // Spacing assumes three columns; with includeEdge off, the outer edges get no padding.
        builder.setSpanCount(3);
        builder.setHorizontalSpacing(DisplayUtils.dp2px(6.0F));
        builder.setVerticalSpacing(DisplayUtils.dp2px(12.0F));
        builder.setIncludeEdge(false);
        rvHotBooks.addItemDecoration(builder.build());
        // The two loads are independent and may complete in either order.
        loadSearchHistory();
        loadHotBooks();
    }

    @OnClick(R.id.tv_delete_history)
    public void deleteHistory() {
        // Clears the stored history; the outcome goes to a BooleanResultListener tied to this
        // fragment.
        dataLoader.subscribeFirst(null, new BooleanResultListener(this));
    }

    public final void search(String keyword) {
        // Skips null and whitespace-only input: "  " has a trimmed length of 0 and is not stored.
        if (keyword != null && TextUtils.getTrimmedLength(keyword) > 0) {
            Bundle data = BundleUtils.buildBundleString("data", keyword);
            // Not bound to this screen: the same keyword replaces it with the results, which would dispose the write
            new SearchHistoryRequest(null).subscribeThird(new BundleParams(data), null);
        }
    }

    public final void loadSearchHistory() {
        dataLoader.subscribeSecond(null, new LoadObserver<List<SearchHistory>>() {
            @Override
            public void onNext(List<SearchHistory> searchHistories) {
                // An empty history leaves the section as it is, so it only becomes visible when
                // there is at least one entry.
                if (!searchHistories.isEmpty()) {
                    String[] histories = Stream.of(searchHistories)
                            .map(SearchHistory::getData)
                            .toArray(String[]::new);
                    tlHistoryTag.setEntries(histories);
                    // Tapping a tag sets the shared keyword, which stores it again through search
                    // and triggers the result screen's reload.
                    tlHistoryTag.setOnLabelClickListener((parent, text, position) -> viewModel.keyword.setValue((String) text));
                    ((ViewGroup) tlHistoryTag.getParent()).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onStart() {
                ObserverKt.defaultStart(this);
            }

            @Override
            public void onFinish() {
                ObserverKt.defaultFinish(this);
            }
        });
    }

    public final void loadHotBooks() {
        // This local loader shadows the dataLoader field, leaving the history loader untouched.
        SortBookListRequest dataLoader = new SortBookListRequest(this);
        // Requests only the first page of six books, which fills two rows of the three-column
        // grid.
        dataLoader.setPage(1);
        dataLoader.setPageSize(6);
        Bundle data = BundleUtils.buildBundleString("id", "1006");
        dataLoader.load(new BundleParams(data), new PageResultListener(this));
    }

    public void showHotBooks(Page page) {
        List<Book> bookList = page.getList();
        // A null or empty list leaves the section and the list without an adapter untouched.
        if (!CollectionUtils.isEmpty(bookList)) {
            ((ViewGroup) rvHotBooks.getParent()).setVisibility(View.VISIBLE);
            BookGridAdapter adapter = new BookGridAdapter();
            adapter.addAll(bookList);
            rvHotBooks.setAdapter(adapter);
            rvHotBooks.setOnItemClickListener((parent, itemView, position, itemId) -> {
                // Indexes the captured list, so positions map to the items handed to the adapter.
                Book book = bookList.get(position);
                Intent intent = new Intent(requireContext(), BookInfoActivity.class);
                intent.putExtra("id", book.getId());
                startActivity(intent);
            });
        }
    }

    /**
     * The argument is ignored; the history section is hidden whatever value arrives.
     */
    public void hideHistoryTags(Boolean empty) {
        ((ViewGroup) tlHistoryTag.getParent()).setVisibility(View.GONE);
    }
}

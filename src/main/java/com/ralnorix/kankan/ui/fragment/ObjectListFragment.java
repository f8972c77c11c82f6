/*
 * Base class for screens that show a paged list from a PagedLoader in an XRecyclerView. Subclasses
 * supply the loader and the adapter, and may override the layout manager, decoration, request
 * params, auto-load and item clicks. onViewCreated binds the views and creates the loader. It
 * wires pull-to-refresh, which restarts at page 1, and load-more, which continues from the
 * loader's current page. It sets up the list and, by default, loads the first page. Results arrive
 * in onNext, which replaces the rows for a first page and appends them otherwise.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.paging.PagedLoader;
import app.paging.Params;
import app.paging.Reload;
import app.paging.ui.LoadingBinder;

public abstract class ObjectListFragment<T> extends BaseFragment implements LoadObserver<Page<T>> {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public XRecyclerView recyclerView;
    @BindView(R.id.loading_layout)
    public LoadingLayout loadingLayout;

    /**
     * Created once per view in onViewCreated, and it keeps the paging position between loads.
     */
    public PagedLoader<T> loader;

    public ObjectListFragment() {
        this(R.layout.fragment_object_list);
    }

    public ObjectListFragment(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Context context = requireContext();

        // The loader must exist before the listeners and loadFirstPage below use it.
        loader = createLoader();

        refreshLayout.setOnRefreshListener(layout -> {
            Params param = createRequest();
            LoadObserver<Page<T>> observer = LoadingBinder.bind(layout, this);
            // Resetting to page 1 makes a refresh start over. Load-more skips this step so it
            // fetches the next page.
            loader.setPage(1);
            loader.load(param, observer);
        });

        refreshLayout.setOnLoadMoreListener(layout -> {
            Params param = createRequest();
            LoadObserver<Page<T>> observer = LoadingBinder.bind(layout, this);
            loader.load(param, observer);
        });

        recyclerView.setLayoutManager(createLayoutManager(context));
        RecyclerView.ItemDecoration decoration = createItemDecoration(context);
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(createAdapter());
        if (isItemClickEnabled()) {
            recyclerView.setOnItemClickListener(this::onItemClick);
        }
        // When a subclass returns false from isAutoLoad, nothing loads until it calls
        // loadFirstPage itself.
        if (isAutoLoad()) {
            loadFirstPage();
        }
    }

    public RecyclerView.LayoutManager createLayoutManager(@NonNull Context context) {
        return new LinearLayoutManager(context);
    }

    @Nullable
    public RecyclerView.ItemDecoration createItemDecoration(@NonNull Context context) {
        return null;
    }

    public Params createRequest() {
        return BundleParams.fromFragment(this);
    }

    public boolean isAutoLoad() {
        return true;
    }

    @NonNull
    public abstract PagedLoader<T> createLoader();

    @NonNull
    public abstract ObjectAdapter<T> createAdapter();

    public boolean isItemClickEnabled() {
        return true;
    }

    /**
     * Binds the load to loadingLayout so loading and error states show, and sets the returned
     * Reload as the retry action.
     */
    @CallSuper
    public void loadFirstPage() {
        loader.setPage(1);
        Params param = createRequest();
        LoadObserver<Page<T>> observer = LoadingBinder.bind(loadingLayout, this);
        Reload reload = loader.load(param, observer);
        loadingLayout.setRetryTask(reload);
    }

    public void onItemClick(@NonNull RecyclerView parent, @NonNull View view, int position, long id) {}

    @CallSuper
    @Override
    public void onNext(Page<T> page) {
        // Example: a first page arriving while 3 rows are shown clears them and then adds the new
        // rows, while any later page is appended. The isEmpty check skips clearing an adapter that
        // is already empty. Nothing happens when no adapter is set.
        ObjectAdapter<T> adapter = (ObjectAdapter<T>) recyclerView.getAdapter();
        if (adapter != null) {
            if (page.isFirstPage() && !adapter.isEmpty()) {
                adapter.clear();
            }
            adapter.addAll(page.getList());
        }
    }

    @CallSuper
    @Override
    public void onError(@NonNull Throwable error) {
        ObserverKt.logError(this, error);
    }

    @CallSuper
    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }

}

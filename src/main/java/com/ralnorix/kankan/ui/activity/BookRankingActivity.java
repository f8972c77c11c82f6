/*
 * Shows book rankings as tabs. On creation a SimpleLoader requests the book sorts through
 * ApiFactory, and loadingLayout shows progress, errors and retry. On success each sort becomes one
 * BookRankingListFragment page given only the sort id, and TabLayoutMediator labels the tabs with
 * the sort names. An empty or null list leaves the pager without an adapter, so no tabs appear.
 */
package com.ralnorix.kankan.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.BookSort;
import com.ralnorix.kankan.ui.fragment.BookRankingListFragment;
import com.ralnorix.kankan.ui.widget.FragmentPagerStateAdapter;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import session.BundleUtils;
import app.paging.BundleParams;
import app.paging.ObserverKt;
import app.paging.Params;
import app.paging.LoadObserver;
import app.paging.Reload;
import app.paging.SimpleLoader;
import app.paging.ui.LoadingBinder;
import app.comic.api.ApiFactory;
import app.util.CollectionUtils;
import app.widget.callback.TabBoldListener;

import io.reactivex.Observable;

import java.util.List;

public class BookRankingActivity extends CommonBaseActivity implements LoadObserver<List<BookSort>> {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;

    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;

    public LoadingLayout loadingLayout;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingLayout = LoadingLayout.createFromLayout(this, R.layout.activity_book_ranking);
        setContentView(loadingLayout);
        ButterKnife.bind(this);

        // observe ignores its params and always asks for bookSorts(0). The params built
        // from the extras are still handed to load.
        Reload reload = new SimpleLoader<List<BookSort>>(this) {
            @Override
            public Observable<List<BookSort>> observe(Params params) {
                return ApiFactory.create().bookSorts(0);
            }
        }.load(BundleParams.fromActivity(this), LoadingBinder.bind(loadingLayout, this));
        // Retrying from the error state reruns this same loader.
        loadingLayout.setRetryTask(reload);
    }

    @Override
    public void onNext(List<BookSort> data) {
        if (!CollectionUtils.isEmpty(data)) {
            FragmentPagerStateAdapter pagerAdapter = new FragmentPagerStateAdapter(this);
            for (BookSort sort : data) {
                Fragment fragment = new BookRankingListFragment();
                // Each page receives the sort's id under "id", and the adapter keeps the sort's
                // name as the tab title.
                fragment.setArguments(BundleUtils.buildBundleString("id", sort.getId()));
                pagerAdapter.addPage(sort.getName(), fragment);
            }
            viewPager.setAdapter(pagerAdapter);

            tabLayout.addOnTabSelectedListener(new TabBoldListener());
            // attach comes after setAdapter because the mediator builds its tabs from the pager's
            // adapter and cannot attach to a pager without one.
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(pagerAdapter.getPageTitle(position))).attach();
        }
    }

    @Override
    public boolean shouldShowDividers() {
        return false;
    }


    @Override
    public void onError(Throwable e) {
        ObserverKt.logError(this, e);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }
}

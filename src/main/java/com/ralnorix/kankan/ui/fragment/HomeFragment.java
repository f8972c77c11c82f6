/*
 * Home screen. It loads a HomeData response and fills a banner carousel, a grid of quick links,
 * tile areas and a notice switcher, then broadcasts badge counts for unread messages and check-in.
 * The inflated layout is wrapped in a LoadingLayout, which onViewCreated casts back and uses for
 * the first load and its retries, while pull-to-refresh reruns the same request bound to the
 * refresh layout. Banners and quick links that need auth ask a logged-out user to log in and open
 * their URL afterwards. The header grows as the refresh header is pulled, and the title bar's
 * selected state follows the scroll position.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.HomeData;
import com.ralnorix.kankan.data.entity.Notice;
import com.ralnorix.kankan.data.entity.QuickLink;
import com.ralnorix.kankan.data.entity.TileArea;
import com.ralnorix.kankan.ui.activity.MessageListActivity;
import com.ralnorix.kankan.ui.activity.SearchActivity;
import com.ralnorix.kankan.ui.dialog.CheckInDialog;
import com.ralnorix.kankan.ui.listadapter.HomeBannerAdapter;
import com.ralnorix.kankan.ui.listadapter.QuickLinkAdapter;
import com.ralnorix.kankan.ui.listadapter.TileAreaAdapter;
import com.ralnorix.kankan.ui.widget.BadgeView;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.NoticeSwitcher;
import com.ralnorix.kankan.ui.widget.scrim.OnScrimChangeListener;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import session.Session;
import session.RouterUtils;
import app.tile.TileAreaHost;
import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.paging.ui.LoadingBinder;
import app.comic.request.HomeDataRequest;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements LoadObserver<HomeData>, TileAreaHost {

    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.swt_notice)
    public NoticeSwitcher swtNotice;
    @BindView(R.id.rv_quick_link)
    public XRecyclerView rvQuickLink;
    @BindView(R.id.rv_tile_area)
    public RecyclerView rvTileArea;
    @BindView(R.id.home_title_bar)
    public LinearLayout homeTitleBar;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_header)
    public FrameLayout homeHeader;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    /**
     * Created in onViewCreated and reused by the refresh listener, so the first load and every
     * refresh go through the same request object.
     */
    public HomeDataRequest presenter;

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @OnClick
    public void onClickSearchBar() {
        startActivity(new Intent(requireActivity(), SearchActivity.class));
    }

    @OnClick
    public void onClickNotify() {
        startActivity(new Intent(requireActivity(), MessageListActivity.class));
    }

    /**
     * Opens the check-in dialog, asking a logged-out user to log in first; both paths show the
     * dialog with the tag "checkin".
     */
    @OnClick
    public void onClickContact() {
        if(Session.isLoggedIn()) {
            new CheckInDialog().show(getParentFragmentManager(), "checkin");
        } else {
            Session.showLoginDialog(requireContext(),
                    () -> new CheckInDialog().show(getParentFragmentManager(), "checkin"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is wrapped so that getView() returns the LoadingLayout; the cast in
        // onViewCreated depends on this.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return LoadingLayout.createFromView(requireContext(), view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Lets the banner follow this fragment's lifecycle.
        banner.addBannerLifecycleObserver(this);
        scrollView.setOnScrollChangeListener(new TitleScrimListener());

        FlexboxLayoutManager manager = (FlexboxLayoutManager) rvQuickLink.getLayoutManager();
        if (manager != null) {
            // Spreads quick-link items evenly along each row; this is skipped if the list has no
            // layout manager set.
            manager.setJustifyContent(JustifyContent.SPACE_EVENLY);
        }

        LoadingLayout loadingLayout = (LoadingLayout) getView();
        presenter = new HomeDataRequest(this);
        // The value returned by load becomes the loading layout's retry task, so a retry repeats
        // this first request.
        loadingLayout.setRetryTask(presenter.load(null, LoadingBinder.bind(loadingLayout, this)));

        //设置 Header 为 Material风格
        refreshLayout.setRefreshHeader(new MaterialHeader(requireContext()));
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            // Header height before any pull, captured on the first move in which the header has a
            // nonzero height.
            public int initialHeight = 0;

            @Override
            public void onHeaderMoving(RefreshHeader headerLayout, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(headerLayout, isDragging, percent, offset, headerHeight, extendHeight);
                ViewGroup.LayoutParams layoutParams = homeHeader.getLayoutParams();
                if (initialHeight == 0) {
                    initialHeight = homeHeader.getHeight();
                }
                // The header follows the pull. With an initial height of 200 px and an offset of
                // 60, the header becomes 260 px, and it returns to 200 px when the offset goes
                // back to 0.
                layoutParams.height = initialHeight + offset;
                homeHeader.setLayoutParams(layoutParams);
            }
        });
        // Refreshes bind the refresh layout rather than the loading layout, so a pull reports its
        // progress through the refresh layout.
        refreshLayout.setOnRefreshListener(layout -> presenter.load(null, LoadingBinder.bind(layout, this)));
    }

    @Override
    public void onNext(HomeData homeData) {
        Context context = requireContext();
        // Each section is shown only when its list is present and non-empty, and hidden otherwise,
        // so a reload without a section hides the old one.
        List<com.ralnorix.kankan.data.entity.Banner> banners = null;
        if (homeData.getBanner() != null) {
            banners = homeData.getBanner().getItems();
        }
        if (!CollectionUtils.isEmpty(banners)) {
            banner.setVisibility(View.VISIBLE);
            banner.setAdapter(new HomeBannerAdapter(banners));
            banner.setIndicator(new CircleIndicator(context));
            banner.setOnBannerListener((data, position) -> {
                com.ralnorix.kankan.data.entity.Banner banner = (com.ralnorix.kankan.data.entity.Banner) data;
                // Auth 0 opens the URL at once. Any other value opens it directly only for a
                // logged-in user; otherwise the URL opens from the login dialog's callback.
                if (banner.getAuth() == 0 || Session.isLoggedIn()) {
                    RouterUtils.openUrl(context, banner.getUrl());
                } else {
                    Session.showLoginDialog(context, () -> RouterUtils.openUrl(context, banner.getUrl()));
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }

        List<QuickLink> quickLinks = null;
        if (homeData.getQuickLink() != null) {
            quickLinks = homeData.getQuickLink().getItems();
        }
        if (!CollectionUtils.isEmpty(quickLinks)) {
            rvQuickLink.setVisibility(View.VISIBLE);
            rvQuickLink.setAdapter(new QuickLinkAdapter(quickLinks));
            // quickLinks is reassigned above, so the lambda needs this final copy; position
            // indexes the same list the adapter was built from.
            final List<QuickLink> links = quickLinks;
            rvQuickLink.setOnItemClickListener((parent, item, position, id) -> {
                QuickLink quickLink = links.get(position);
                if (quickLink.getAuth() == 0 || Session.isLoggedIn()) {
                    RouterUtils.openUrl(context, quickLink.getUrl());
                } else {
                    Session.showLoginDialog(context, () -> RouterUtils.openUrl(context, quickLink.getUrl()));
                }
            });
        } else {
            rvQuickLink.setVisibility(View.GONE);
        }

        List<TileArea> tileAreas = null;
        if (homeData.getTileArea() != null) {
            tileAreas = homeData.getTileArea().getItems();
        }
        if (!CollectionUtils.isEmpty(tileAreas)) {
            rvTileArea.setVisibility(View.VISIBLE);
            TileAreaAdapter adapter = new TileAreaAdapter(tileAreas);
            // The adapter calls back into this fragment as its TileAreaHost.
            adapter.setAreaHost(this);
            rvTileArea.setAdapter(adapter);
        } else {
            rvTileArea.setVisibility(View.GONE);
        }

        List<Notice> notices = null;
        if (homeData.getNotice() != null) {
            notices = homeData.getNotice().getItems();
        }
        if (!CollectionUtils.isEmpty(notices)) {
            swtNotice.setVisibility(View.VISIBLE);
            swtNotice.setData(notices);
        } else {
            swtNotice.setVisibility(View.GONE);
        }

        int unreadCount = homeData.getNewMsg();
        // Sends the unread message count under the "message" badge key.
        BadgeView.sendBadgeBroadcast(getContext(), unreadCount, "message");

        boolean checked = homeData.getCheckIn() != 0;
        // A check-in value of 0 means the user has not checked in, so a badge count of 1 is sent;
        // any other value sends 0.
        BadgeView.sendBadgeBroadcast(getContext(), checked ? 0 : 1, "checkin");
    }

    @Override
    public void onError(Throwable throwable) {
        ObserverKt.logError(this, throwable);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }

    public class TitleScrimListener extends OnScrimChangeListener {

        public TitleScrimListener() {
            // Passes 100 dp, converted to pixels, as the base listener's distance.
            super(DisplayUtils.dp2px(100.0F));
        }

        @Override
        public void onScrimChanged(boolean outside) {
            // The title bar is selected while the scroll is outside that distance, so
            // selector-based backgrounds and colors can switch.
            homeTitleBar.setSelected(outside);
        }
    }
}

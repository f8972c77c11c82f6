/*
 * Ends SmartRefreshLayout's pull-to-refresh and load-more animations when a load finishes, and
 * marks that there is no more data once a Page reports that its page number has reached its page
 * count. loadingMore carries that flag from onNext to onFinish and is cleared at the next start.
 */
package app.paging.ui;

import com.ralnorix.kankan.data.entity.Page;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.paging.LoadObserver;

import java.lang.ref.WeakReference;

public class RefreshLayoutObserver<T> implements LoadObserver<T> {
    public final WeakReference<SmartRefreshLayout> layoutRef;
    /**
     * Set true by a Page where getPage() >= getPages(), such as page 5 of 5, and kept until the
     * next onStart.
     */
    public boolean loadingMore = false;

    public RefreshLayoutObserver(SmartRefreshLayout refreshLayout) {
        this.layoutRef = new WeakReference<>(refreshLayout);
    }

    @Override
    public void onStart() {
        // If the last load reached the final page and the new one is a pull-to-refresh, the
        // no-more-data footer is reset so loading more works again.
        if (loadingMore) {
            loadingMore = false;
            SmartRefreshLayout layout = layoutRef.get();
            if (layout != null && layout.isRefreshing()) {
                layout.resetNoMoreData();
            }
        }
    }

    @Override
    public void onFinish() {
        // Refreshing and loading are checked separately, so whichever animation is running gets
        // finished. After an error the flag is still false from onStart, so the animation ends
        // normally.
        SmartRefreshLayout layout = layoutRef.get();
        if (layout != null) {
            if (layout.isRefreshing()) {
                if (loadingMore) {
                    layout.finishRefreshWithNoMoreData();
                } else {
                    layout.finishRefresh();
                }
            }
            if (layout.isLoading()) {
                if (loadingMore) {
                    layout.finishLoadMoreWithNoMoreData();
                } else {
                    layout.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void onNext(T data) {
        if (data instanceof Page) {
            Page page = (Page) data;
            // 已到最后一页
            loadingMore = page.getPage() >= page.getPages();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        //do nothing
    }
}

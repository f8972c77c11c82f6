/*
 * Loads a list one page at a time. observe asks observePage for the current page number and size,
 * and onNext moves to the next number unless the page reports itself as last. loading stays true
 * from start to finish, and page or size changes made during that time are ignored.
 */
package app.paging;

import com.ralnorix.kankan.data.entity.Page;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * 分页加载 List 数据
 */
public abstract class PagedLoader<T> extends SimpleLoader<Page<T>> {
    /**
     * Starts at 1. Example: page 1 arrives and is not last, so the next load or reload asks for
     * page 2; when a last page arrives the number stays put, so a reload fetches that same page
     * again.
     */
    public int page = 1;
    public int pageSize = 20;
    public boolean loading;

    public PagedLoader(LifecycleProvider target) {
        super(target);
    }

    /**
     * Values below 1 become 1, so 0 becomes 1; the call is silently dropped while a load runs.
     */
    public void setPageSize(int pageSize) {
        if (!loading) {
            this.pageSize = Math.max(pageSize, 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loading = true;
    }

    @Override
    public void onNext(Page<T> data) {
        super.onNext(data);
        if (!data.isLastPage()) {
            page++;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        loading = false;
    }

    /**
     * Call setPage(1) between loads to start over from the first page.
     */
    public void setPage(int page) {
        if (!loading) {
            this.page = Math.max(page, 1);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public io.reactivex.Observable<Page<T>> observe(Params params) {
        return observePage(params, page, pageSize);
    }

    public abstract io.reactivex.Observable<Page<T>> observePage(Params params, int page, int pageSize);

}

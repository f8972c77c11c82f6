/*
 * Drives a LoadingLayout through one load. Start shows the loading view, onNext and onError only
 * record an outcome, and onFinish shows the view that matches the last recorded outcome. The
 * layout is held weakly, so a destroyed view is skipped rather than kept alive.
 */
package app.paging.ui;

import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.ui.widget.LoadingLayout;

import app.paging.LoadObserver;

import app.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class LoadingLayoutObserver<T> implements LoadObserver<T> {
    public final WeakReference<LoadingLayout> layoutRef;
    // 0: 有数据, 1: 加载中, 2: 出错, 3: 空数据
    public int state = 0;

    public LoadingLayoutObserver(LoadingLayout loadingLayout) {
        this.layoutRef = new WeakReference<>(loadingLayout);
    }

    @Override
    public void onStart() {
        LoadingLayout layout = layoutRef.get();
        if (layout != null) {
            layout.showLoading();
        }
        // The state is recorded even when the layout is gone.
        state = 1;
    }

    @Override
    public void onFinish() {
        LoadingLayout layout = layoutRef.get();
        if (layout != null) {
            // State 1 falls to the default branch, so a load that completes with no onNext and no
            // error shows content.
            switch (state) {
                case 2:
                    layout.showError();
                    break;
                case 3:
                    layout.showEmpty();
                    break;
                default:
                    layout.showContent();
                    break;
            }
        }
    }

    @Override
    public void onNext(T data) {
        // Example: an empty ArrayList, or a Page whose getList() is empty, sets 3, the empty view.
        // Any other value, including null, sets 0. When several values arrive, the last one
        // decides.
        if (data instanceof Collection) {
            if (((Collection) data).isEmpty()) {
                state = 3;
                return;
            }
        } else if (data instanceof Page) {
            if (CollectionUtils.isEmpty(((Page) data).getList())) {
                state = 3;
                return;
            }
        }
        state = 0;
    }

    @Override
    public void onError(Throwable throwable) {
        // The error view wins only if no later onNext overwrites this state before onFinish.
        state = 2;
    }
}

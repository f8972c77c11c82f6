/*
 * Wraps a caller's LoadObserver so that a SmartRefreshLayout or LoadingLayout also follows the
 * load's state, picking the UI observer from the target's runtime type.
 */
package app.paging.ui;

import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.paging.LoadObserver;

public final class LoadingBinder {

    public static <T> LoadObserver<T> bind(Object target, LoadObserver<T> loadObserver) {
        LoadObserver<T> observer;
        if (target instanceof SmartRefreshLayout) {
            observer = new RefreshLayoutObserver<>((SmartRefreshLayout) target);
        } else if (target instanceof LoadingLayout) {
            observer = new LoadingLayoutObserver<>((LoadingLayout) target);
        } else {
            throw new IllegalArgumentException("Unknown target");
        }
        // The caller's observer comes first, so it sees each event before the layout updates; any
        // other target type throws before anything is built.
        return new CompositeObserver<>(loadObserver, observer);
    }
}

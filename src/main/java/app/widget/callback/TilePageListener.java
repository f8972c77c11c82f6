/*
 * Passes each Page that a load emits to TileAreaLayout.updatePage for its layout. Start, finish
 * and errors use the ObserverKt defaults.
 */
package app.widget.callback;

import com.ralnorix.kankan.data.entity.Page;
import com.ralnorix.kankan.ui.widget.TileAreaLayout;

import app.paging.LoadObserver;
import app.paging.ObserverKt;

public final class TilePageListener implements LoadObserver {
    private final TileAreaLayout layout;

    public TilePageListener(TileAreaLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStart() {
        ObserverKt.defaultStart(this);
    }

    @Override
    public final void onNext(Object value) {
        // The emitted value must be a Page, or the cast throws.
        TileAreaLayout.updatePage(this.layout, (Page)value);
    }

    @Override
    public void onError(Throwable throwable) {
        ObserverKt.logError(this, throwable);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }
}

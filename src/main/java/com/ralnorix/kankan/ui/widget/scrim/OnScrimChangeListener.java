/*
 * Scroll listener usable on both a NestedScrollView and a RecyclerView that keeps a running
 * vertical offset and calls onScrimChanged only when the offset crosses threshold, not on every
 * scroll event.
 */
package com.ralnorix.kankan.ui.widget.scrim;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnScrimChangeListener extends RecyclerView.OnScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final int threshold;

    public int scrollOffset;
    public boolean scrimVisible;

    public OnScrimChangeListener(int threshold) {
        this.threshold = threshold;
    }

    public final void updateScrim() {
        // Strictly greater: with threshold 100, an offset of 101 shows the scrim and an offset of
        // 100 hides it.
        if (scrollOffset > threshold) {
            if (!scrimVisible) {
                scrimVisible = true;
                onScrimChanged(true);
            }
        } else {
            if (scrimVisible) {
                scrimVisible = false;
                onScrimChanged(false);
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollOffset = scrollY;
        updateScrim();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // RecyclerView reports deltas, so the offset is a sum starting from 0 at the point where
        // this listener began receiving events.
        scrollOffset += dy;
        updateScrim();
    }

    public abstract void onScrimChanged(boolean visible);
}

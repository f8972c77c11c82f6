/*
 * Reserves a gap after every list item except the last and, when a drawable was given, paints it
 * into that gap. The Builder collects the resource, size and orientation. The constructor resolves
 * the drawable once and fixes the gap size. getItemOffsets reserves the space, and onDraw paints
 * the drawable over the same strip. Both skip the last adapter position and views that have no
 * adapter position.
 */
package com.ralnorix.kankan.ui.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a list: a VERTICAL list gets a divider below each item but the last,
 * a HORIZONTAL list one after each item. Drawable 0 leaves an empty gap of the given size.
 */
public class XDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Null when no resource was set; only the empty gap is then reserved.
     */
    public final Drawable divider;
    public final int size;
    public final int orientation;

    public XDividerItemDecoration(Builder builder) {
        // A resource id of 0 means no drawable.
        this.divider = builder.dividerRes != 0 ? ContextCompat.getDrawable(builder.context, builder.dividerRes) : null;
        int intrinsic = divider == null ? 0
                : builder.orientation == RecyclerView.HORIZONTAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        // An explicit size of 0 or more wins. The default -1 falls back to the drawable's
        // intrinsic width (horizontal) or height (otherwise), clamped to 0 when there is no
        // drawable or it reports -1. For example, a 2px-high drawable with no size gives a 2px gap
        // in a vertical list.
        this.size = builder.size >= 0 ? builder.size : Math.max(intrinsic, 0);
        this.orientation = builder.orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Views that are being removed or are not yet bound report NO_POSITION and get no offset;
        // the last item gets none, so the list ends flush.
        if (position == RecyclerView.NO_POSITION || adapter == null || position == adapter.getItemCount() - 1) {
            return;
        }
        // Only HORIZONTAL grows the right edge; any other orientation value grows the bottom.
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = size;
        } else {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Only attached children are visited, so only on-screen items are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter == null || position == adapter.getItemCount() - 1) {
                continue;
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                int left = child.getRight();
                // The horizontal strip is size wide, to the right of the child and as tall as the
                // child.
                divider.setBounds(left, child.getTop(), left + size, child.getBottom());
            } else {
                int top = child.getBottom();
                // The vertical strip spans the list's width inside its padding, not just the
                // child's width, starting at the child's bottom.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            }
            divider.draw(canvas);
        }
    }

    public static class Builder {
        public final Context context;
        public int dividerRes;
        /**
         * -1 means the drawable's intrinsic size is used.
         */
        public int size = -1;
        public int orientation = RecyclerView.VERTICAL;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDivider(@DrawableRes int dividerRes) {
            this.dividerRes = dividerRes;
            return this;
        }

        public Builder setDivider(@DrawableRes int dividerRes, int size) {
            this.dividerRes = dividerRes;
            this.size = size;
            return this;
        }

        public Builder setDividerDrawable(@DrawableRes int dividerRes) {
            // Same as setDivider(int); the size is left as it was.
            return setDivider(dividerRes);
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public XDividerItemDecoration build() {
            return new XDividerItemDecoration(this);
        }
    }
}

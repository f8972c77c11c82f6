/*
 * Spaces the cells of a grid evenly. Each position's column is position % spanCount, and its left
 * and right insets are split so that all columns lose the same width. Rows get their gap at the
 * top or bottom depending on includeEdge and reverse. Items are treated as one span each, laid out
 * in order.
 */
package com.ralnorix.kankan.ui.widget.xrecyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid of spanCount columns; with includeEdge the outer edges get the gap too,
 * and reverse puts the row gap below instead of above (for reversed layouts).
 */
public class XSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int horizontalSpacing;
    public final int verticalSpacing;
    public final boolean includeEdge;
    public final boolean reverse;

    public XSpacingItemDecoration(Builder builder) {
        // A span count below 1 becomes 1, so the modulo and the divisions never divide by zero.
        this.spanCount = Math.max(builder.spanCount, 1);
        this.horizontalSpacing = builder.horizontalSpacing;
        this.verticalSpacing = builder.verticalSpacing;
        this.includeEdge = builder.includeEdge;
        this.reverse = builder.reverse;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Integer division can leave neighbouring gaps one pixel apart when the spacing is not a
        // multiple of spanCount.
        int column = position % spanCount;
        int top;
        int bottom = 0;
        if (includeEdge) {
            // With spanCount 3 and spacing 30: column 0 gets left 30, right 10; column 1 gets 20
            // and 20; column 2 gets 10 and 30. Neighbouring insets sum to 30, and the outer edges
            // are 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // The first row gets the top edge gap, and every item gets a bottom gap.
            top = position < spanCount ? verticalSpacing : 0;
            bottom = verticalSpacing;
        } else {
            // With spanCount 3 and spacing 30: column 0 gets 0 and 20, column 1 gets 10 and 10,
            // column 2 gets 20 and 0. Gaps between cells are 30 and the outer edges are 0.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            top = position >= spanCount ? verticalSpacing : 0;
        }
        // reverse swaps top and bottom for layouts whose first row is at the bottom.
        outRect.top = reverse ? bottom : top;
        outRect.bottom = reverse ? top : bottom;
    }

    public static class Builder {
        public int spanCount = 1;
        public int horizontalSpacing;
        public int verticalSpacing;
        public boolean includeEdge;
        public boolean reverse;

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder setSpacing(int spacing) {
            this.horizontalSpacing = spacing;
            this.verticalSpacing = spacing;
            return this;
        }

        public Builder setHorizontalSpacing(int spacing) {
            this.horizontalSpacing = spacing;
            return this;
        }

        public Builder setVerticalSpacing(int spacing) {
            this.verticalSpacing = spacing;
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public Builder setReverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        public XSpacingItemDecoration build() {
            return new XSpacingItemDecoration(this);
        }
    }
}

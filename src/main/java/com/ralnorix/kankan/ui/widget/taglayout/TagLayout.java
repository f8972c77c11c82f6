/*
 * Flow layout that turns each adapter item into a child view and places the children left to
 * right, wrapping onto new lines and stopping after maxLines. setAdapter registers an observer so
 * any data change rebuilds every child through rebuildLabels; onMeasure then sizes the group and
 * records lineCount, and onLayout positions the children and hides those that fall past the last
 * allowed line. Spacing and maxLines survive recreation through a saved Bundle, and taps on
 * enabled items reach OnLabelClickListener with the item and its position.
 */
package com.ralnorix.kankan.ui.widget.taglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.ralnorix.kankan.R;

public class TagLayout extends ViewGroup {

    public ListAdapter adapter;
    /**
     * Cached from the adapter when it is set; when true, rebuildLabels gives every child a click
     * handler without asking isEnabled per position.
     */
    public boolean allItemsEnabled;

    /**
     * Both a data change and an invalidation throw away all children and inflate them again from
     * the adapter.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildLabels();
        }

        @Override
        public void onInvalidated() {
            rebuildLabels();
        }
    };

    /**
     * Pixel gap placed between neighbouring tags on one line.
     */
    public int marginHorizontal;
    /**
     * Pixel gap between consecutive lines.
     */
    public int marginVertical;
    /**
     * Unlimited by default; any value of 1 or less makes onMeasure take the single-line path, and
     * onLayout then hides every tag that would wrap.
     */
    public int maxLines = Integer.MAX_VALUE;
    /**
     * Lines counted by the last measure pass, 0 when there are no children.
     */
    public int lineCount;

    public TagLayout(Context context) {
        this(context, null);
    }

    /**
     * Reads the line cap and both spacings from XML; spacings default to 0 and the cap keeps its
     * unlimited default.
     */
    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);
        maxLines = array.getInteger(R.styleable.TagLayout_tl_maxLines, maxLines);
        marginHorizontal = array.getDimensionPixelOffset(R.styleable.TagLayout_tl_horizontalSpacing, 0);
        marginVertical = array.getDimensionPixelOffset(R.styleable.TagLayout_tl_lineSpacing, 0);
        array.recycle();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getLines() {
        return lineCount;
    }

    public int getMarginHorizontal() {
        return marginHorizontal;
    }

    public int getMarginVertical() {
        return marginVertical;
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int offsetHorizontal = getPaddingLeft();
        int offsetVertical = getPaddingTop();
        // Full width including padding, which is why the fit test adds paddingRight to the current
        // offset.
        int totalWidth = (right - left);
        int childCount = getChildCount();
        int maxHeight = 0;
        int line = 1;
        // Acts as a flag: once a tag overflows the last allowed line, it and every later child are
        // set to GONE.
        int visible = 1;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (visible == 0) {
                child.setVisibility(GONE);
                continue;
            }

            // Wrap test, e.g. width 300, padding 10 on each side, offset 200, child 95: 200 + 95 +
            // 10 = 305 > 300, so the child starts the next line.
            if (totalWidth < (offsetHorizontal + child.getMeasuredWidth() + getPaddingRight())) {
                line++;
                if (line > maxLines) {
                    visible = 0;
                    line--;
                    child.setVisibility(GONE);
                    continue;
                }

                // The row step uses the tallest child of the finished line, so children of mixed
                // heights on consecutive lines do not overlap.
                offsetHorizontal = getPaddingLeft();
                offsetVertical += maxHeight + marginVertical;
                maxHeight = 0;
            }

            // Children hidden in an earlier pass with a narrower width or lower cap are made
            // visible again here.
            child.setVisibility(VISIBLE);
            child.layout(offsetHorizontal, offsetVertical,
                    offsetHorizontal + child.getMeasuredWidth(),
                    offsetVertical + child.getMeasuredHeight());
            offsetHorizontal += child.getMeasuredWidth() + marginHorizontal;
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps above 1 need wrapping; otherwise all children are measured as one row.
        if (maxLines > 1) {
            measureFlow(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureSingleLine(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState carries the extra keys, and the setters request
        // layout only for values that differ. Any other state is passed to the superclass
        // unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("key_super_state"));
            setMarginHorizontal(bundle.getInt("key_word_margin_state", marginHorizontal));
            setMarginVertical(bundle.getInt("key_line_margin_state", marginVertical));
            setMaxLines(bundle.getInt("key_max_lines_state", maxLines));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested under its own key so restore can hand it back before
        // applying spacing and the line cap.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_super_state", super.onSaveInstanceState());
        bundle.putInt("key_word_margin_state", marginHorizontal);
        bundle.putInt("key_line_margin_state", marginVertical);
        bundle.putInt("key_max_lines_state", maxLines);
        return bundle;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes stop rebuilding this view; a
        // null adapter leaves the layout with no children.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            allItemsEnabled = adapter.areAllItemsEnabled();
        }
        rebuildLabels();
    }

    public void setMarginHorizontal(int value) {
        if (this.marginHorizontal != value) {
            this.marginHorizontal = value;
            // change layout
            requestLayout();
        }
    }

    public void setMarginVertical(int value) {
        if (this.marginVertical != value) {
            this.marginVertical = value;
            // change layout
            requestLayout();
        }
    }

    public void setMaxLines(int value) {
        if (this.maxLines != value) {
            this.maxLines = value;
            // change layout
            requestLayout();
        }
    }

    public final void measureFlow(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        // Content width: the spec size minus horizontal padding, which every line must fit within.
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int line = 1;
        int lineWidth = 0;
        int lineHeight = 0;
        int wrapWidth = 0;
        int wrapHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // A child that does not fit after what the line already holds starts a new line; if
            // that line would exceed a positive cap, the loop stops and this child and all later
            // ones are left out of the size.
            if (lineWidth + child.getMeasuredWidth() > totalWidth) {
                line++;
                if (maxLines > 0 && line > maxLines) {
                    line--;
                    break;
                }
                // The finished line's width, which includes its trailing gap, feeds the
                // widest-line total.
                wrapHeight += marginVertical + lineHeight;
                lineHeight = 0;
                wrapWidth = Math.max(wrapWidth, lineWidth);
                lineWidth = 0;
            }

            lineWidth += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());

            // The last child needs no trailing gap, so it never opens an empty line.
            if (i == (childCount - 1)) {
                // the last index
                continue;
            }

            if (lineWidth + marginHorizontal > totalWidth) {
                // current line full
                line++;
                if (maxLines > 0 && line > maxLines) {
                    line--;
                    break;
                }
                wrapHeight += marginVertical + lineHeight;
                lineHeight = 0;
                wrapWidth = Math.max(wrapWidth, lineWidth);
                lineWidth = 0;

            } else {
                lineWidth += marginHorizontal;
            }
        }

        // wrapHeight so far holds earlier lines and their spacing; the height of the last open
        // line is added only here.
        wrapHeight += lineHeight;
        wrapWidth = Math.max(wrapWidth, lineWidth);
        final int measuredWidth = resolveMeasuredSize(widthMeasureSpec, wrapWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        final int measuredHeight = resolveMeasuredSize(heightMeasureSpec, wrapHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());

        setMeasuredDimension(measuredWidth, measuredHeight);
        // line starts at 1, so an empty group is reported as 0 lines explicitly.
        lineCount = (childCount > 0) ? line : 0;
    }

    /**
     * Sums widths with a gap between children but not after the last, e.g. 40 and 60 with gap 8
     * give 108 plus padding; height is the tallest child, and nothing wraps.
     */
    public final void measureSingleLine(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            lineWidth += child.getMeasuredWidth();
            if (i != (childCount - 1)) {
                lineWidth += marginHorizontal;
            }
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }

        final int measuredWidth = resolveMeasuredSize(widthMeasureSpec, lineWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        final int measuredHeight = resolveMeasuredSize(heightMeasureSpec, lineHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());

        setMeasuredDimension(measuredWidth, measuredHeight);
        lineCount = (childCount > 0) ? 1 : 0;
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the content length at it, UNSPECIFIED keeps the
     * content length, and the result is then raised to the minimum. For AT_MOST 300 with content
     * 350 and minimum 0 the result is 300. resolveSizeAndState adds the too-small state only when
     * the minimum pushes past an AT_MOST limit.
     */
    public final int resolveMeasuredSize(int measureSpec, int childLength, int minLength) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            //Must be this size
            childLength = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            //Can't be bigger than max specified by measureSpec
            childLength = Math.min(childLength, size);
        }

        return resolveSizeAndState(Math.max(childLength, minLength), measureSpec, 0);
    }

    public final void rebuildLabels() {
        // Every rebuild discards all children and asks the adapter for fresh views, passing no
        // recycled view.
        removeAllViews();
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            // Disabled positions get no click handler, so they never report a label click.
            if (allItemsEnabled || adapter.isEnabled(i)) {
                // Each handler keeps its position, which stays in step with the data because any
                // data change rebuilds all children.
                child.setOnClickListener(new ItemClickListener(i));
            }

            addView(child);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    // OnLabelClickListener
    public OnLabelClickListener labelClickListener;

    /**
     * Receives the tapped child, the adapter's item at that position and the position itself.
     */
    public interface OnLabelClickListener {
        void onLabelClick(View childView, Object adapterItem, int adapterPosition);
    }

    /**
     * Passing null stops click reports, because the handlers check the listener on each tap.
     */
    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    /**
     * Click handler bound to one adapter position by rebuildLabels.
     */
    public class ItemClickListener implements OnClickListener {
        public final int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The item is looked up at tap time; nothing happens unless both a listener and an
            // adapter are set.
            if (labelClickListener != null && adapter != null) {
                labelClickListener.onLabelClick(view, adapter.getItem(position), position);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    // OnLabelLongClickListener
    public interface OnLabelLongClickListener {
    }

    public void setOnLabelLongClickListener(OnLabelLongClickListener listener) {
    }
}

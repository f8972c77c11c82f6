/*
 * Scrolls a stack of item views vertically in an endless loop. setItems adds every item view
 * twice, onMeasure stacks the children and records half their total height as loopHeight, and
 * onLayout places them top to bottom. After start, scrollTask runs on the main-thread handler
 * every interval milliseconds and moves the scroll offset by speed. When the offset passes a full
 * set it jumps back by loopHeight, and the second copy hides the jump. stop, which also runs on
 * detach, removes the pending task.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VerticalAutoSwiper extends ViewGroup {
    public enum Direction {
        UP,
        DOWN,
    }

    public interface ItemViewFactory {
        View createView(Object obj);
    }

    public int loopHeight; // 一组子视图的总高度，即一轮滚动的距离
    public int speed = 8; // 单位：像素
    public int interval = 16; // 单位：毫秒
    public Direction direction = Direction.UP; // 默认向上滚动
    /**
     * Bound to the main looper, so scrollTask, which calls scrollTo, runs on the UI thread
     * whatever thread calls start.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // UP grows the offset and moves content upward, while DOWN shrinks it; setSpeed stores
            // an absolute value, so the sign comes from direction.
            int y = direction == Direction.UP ?
                    getScrollY() + speed : getScrollY() - speed;
            scrollTo(getScrollX(), y);
            if (direction == Direction.UP) {
                // Wrap upward: with loopHeight 300 and speed 8, offset 296 becomes 304 and is
                // pulled back to 4, which shows the same pixels because the second copy repeats
                // the first.
                if (getScrollY() >= loopHeight) {
                    scrollTo(getScrollX(), getScrollY() - loopHeight);
                }
            } else if (getScrollY() <= 0) {
                // Downward wrap mirrors this: offset 4 becomes -4 and is pushed up to 296.
                scrollTo(getScrollX(), getScrollY() + loopHeight);
            }
            // Reposts itself, so the loop continues until stop removes the callback.
            handler.postDelayed(this, interval);
        }
    };

    /**
     * Checked by start and stop so the task is not queued twice, and removal only happens while
     * running.
     */
    public boolean running = false;

    public VerticalAutoSwiper(Context context) {
        super(context);
    }

    public VerticalAutoSwiper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalAutoSwiper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children without their own params get MarginLayoutParams; onMeasure and onLayout cast
        // every child's params to this type.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so the handler does not keep reposting the task after the view leaves the
        // window.
        stop();
    }

    /**
     * Stacks visible children from the top padding, each left-aligned at padding plus left margin
     * and sized to its measured size; GONE children take no space, and the bounds passed in are
     * not used.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childLeft = paddingLeft + lp.leftMargin;
                int childTop = paddingTop + lp.topMargin;
                int childRight = childLeft + childWidth;
                int childBottom = childTop + childHeight;
                child.layout(childLeft, childTop, childRight, childBottom);
                // Advances by the child's height and both vertical margins, so the next child
                // starts below this one's bottom margin.
                paddingTop += childHeight + lp.topMargin + lp.bottomMargin;
            }
        }
    }

    /**
     * Width is the widest child plus horizontal margins, and height is the sum of child heights
     * plus vertical margins; padding is then added and the result capped by the spec size unless
     * the mode is EXACTLY.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int width = 0;
        int height = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                // Each child is measured against the whole parent spec with no space marked as
                // used, so stacked children do not shrink one another.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                width = Math.max(width, childWidth);
                height += childHeight;
            }
        }
        // Content is two copies of the items, so half the summed height is one loop; e.g. two 50px
        // items added twice give 200 and loopHeight 100. Padding is not included.
        loopHeight = height / 2;

        width = modeWidth == MeasureSpec.EXACTLY ?
                sizeWidth : Math.min(width + paddingLeft + paddingRight, sizeWidth);
        height = modeHeight == MeasureSpec.EXACTLY ?
                sizeHeight : Math.min(height + paddingTop + paddingBottom, sizeHeight);

        setMeasuredDimension(width, height);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setSpeed(int speed) {
        this.speed = Math.abs(speed);
    }

    /**
     * Replaces all children with two factory-made views per item, the list in order twice; the
     * factory must return a new view each call, since a view can have only one parent.
     */
    public void setItems(List<Object> items, ItemViewFactory factory) {
        removeAllViews();
        for (Object item : items) {
            addView(factory.createView(item));
        }
        for (Object item : items) {
            addView(factory.createView(item));
        }
        // Triggers a new measure so loopHeight matches the new children.
        requestLayout();
    }

    public void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(scrollTask);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            // The first tick runs on the next handler turn, and later ticks follow interval
            // milliseconds apart.
            handler.post(scrollTask);
        }
    }
}

/*
 * Wraps a ViewPager2 and decides, for each touch gesture, whether a swipe along the pager's axis
 * should be taken away from the pager. onFinishInflate finds the pager among the children.
 * onInterceptTouchEvent records the down point and blocks ancestors from intercepting. Once
 * movement along the pager's orientation passes the touch slop, it asks the optional
 * SwipeInterceptor whether this container should take the gesture.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerContainer extends FrameLayout {
    /**
     * First ViewPager2 child found after inflation; when there is none, touch handling falls back
     * to FrameLayout.
     */
    public ViewPager2 viewPager;
    /**
     * Minimum travel in pixels before a move counts as a swipe.
     */
    public int touchSlop;
    /**
     * Down position of the current gesture, read by later MOVE events.
     */
    public float downX;
    public float downY;
    public SwipeInterceptor swipeInterceptor;

    public ViewPagerContainer(@NonNull Context context) {
        this(context, null);
    }

    public ViewPagerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            if (childView instanceof ViewPager2) {
                viewPager = (ViewPager2) childView;
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewPager == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // A pager that cannot page (input off, no adapter, or fewer than two items) gets default
        // handling, so no interception is attempted.
        if (!viewPager.isUserInputEnabled() || viewPager.getAdapter() == null ||
                viewPager.getAdapter().getItemCount() < 2) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Keeps ancestors from taking the gesture before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                final float dx = Math.abs(x - downX);
                final float dy = Math.abs(y - downY);
                int orientation = viewPager.getOrientation();
                if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // Only a move mostly along the pager's axis and past the slop counts; e.g.
                    // slop 16, down at x 100 and move to 140 with dy 5 give dx 40 and a signed
                    // offset of +40.
                    if (dx > dy && dx > touchSlop) {
                        if (interceptSwipe(x - downX, orientation)) {
                            return true;
                        }
                        // Not intercepted: the pager keeps the events, and ancestors may intercept
                        // again.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    // Same test on the vertical axis; the offset is positive when the finger moves
                    // down.
                    if (dy > dx && dy > touchSlop) {
                        if (interceptSwipe(y - downY, orientation)) {
                            return true;
                        }
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                // Short or cross-axis moves leave the parent blocked and use default interception.
                break;
            default:
                // Other actions, such as cancel, release the parent block.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns false when no interceptor is set, so swipes stay with the pager.
     */
    public final boolean interceptSwipe(float offset, int orientation) {
        if (swipeInterceptor != null) {
            return swipeInterceptor.intercept(offset, orientation);
        }
        return false;
    }

    public void setSwipeInterceptAdapter(SwipeInterceptor interceptor) {
        this.swipeInterceptor = interceptor;
    }

    /**
     * Callers subclass this to veto pager swipes; offset is the signed travel since the down event
     * along the given ViewPager2 orientation, and returning true makes the container intercept the
     * gesture.
     */
    public static abstract class SwipeInterceptor {
        public abstract boolean intercept(float offset, int orientation);
    }
}

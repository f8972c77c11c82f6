/*
 * A FrameLayout around a ViewPager2 child that adds two behaviours. Every touch is fed to a
 * GestureDetector, and each confirmed single tap is reported to OnRangeTapListener as top, middle
 * or bottom by its vertical third. onInterceptTouchEvent claims the parent's disallow-intercept on
 * down, then, for a drag along the pager's orientation, lets SwipeInterceptor decide whether this
 * view takes the gesture or hands it back to ancestors. The pager is found in onFinishInflate, so
 * only a direct child inflated from XML is used.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 手势控制View：
 * 1.分区控制：上1/3、中间1/3、下1/3区域的单击分别回调
 * 2.单击事件
 * 3.滑动拦截
 */
public class GesturePagerView extends FrameLayout {

    public interface OnRangeTapListener {
        void onTopTap();

        void onMiddleTap();

        void onBottomTap();
    }

    /**
     * 判断是否消耗本次滑动事件，
     * true 表示消耗
     * false 表示不消耗
     */
    public abstract static class SwipeInterceptor {
        /**
         * scrollDelta is the signed distance from the down point along the orientation, positive
         * right or down. Return true to take the gesture from the pager.
         */
        public abstract boolean onSwipe(float scrollDelta, int orientation);
    }

    public GestureDetector gestureDetector;
    /**
     * Minimum movement before a drag counts, taken from the system configuration.
     */
    public int touchSlop;

    public ViewPager2 pager;
    public OnRangeTapListener rangeTapListener;
    public SwipeInterceptor swipeInterceptor;

    /**
     * Position of the last ACTION_DOWN seen in onInterceptTouchEvent; move deltas are measured
     * from it.
     */
    public float downX;
    public float downY;

    public GesturePagerView(@NonNull Context context) {
        this(context, null);
    }

    public GesturePagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Y is relative to this view, like its height. With a height of 900, top is below
                // 300 and bottom is above 600.
                int y = (int) e.getY();
                int height = getMeasuredHeight();
                // Integer division: with a height of 900, y of exactly 300 or 600 counts as
                // middle.
                if (y < height / 3) {
                    if (rangeTapListener != null) {
                        rangeTapListener.onTopTap();
                    }
                } else if (y > height * 2 / 3) {
                    if (rangeTapListener != null) {
                        rangeTapListener.onBottomTap();
                    }
                } else {
                    if (rangeTapListener != null) {
                        rangeTapListener.onMiddleTap();
                    }
                }
                return true;
            }
        });

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children do, and its result does not change
        // dispatch, so taps are reported even when a child handles them. A disabled view reports
        // no range taps.
        if (isEnabled()) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first direct ViewPager2 child; a pager nested deeper leaves pager null and
        // intercepting unchanged.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager2) {
                pager = (ViewPager2) child;
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pager == null) {
            return super.onInterceptTouchEvent(ev);
        }

        // With no adapter, user input off or fewer than 2 pages, there is nothing to swipe
        // between, so default behaviour applies.
        if (!pager.isUserInputEnabled()
                || pager.getAdapter() == null
                || pager.getAdapter().getItemCount() < 2) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Keeps ancestors from stealing the gesture before this view has judged the move.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float xDiff = Math.abs(x - downX);
                float yDiff = Math.abs(y - downY);
                int orientation = pager.getOrientation();
                if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // Example: horizontal pager, touchSlop 16, a move of 30 right and 5 down
                    // qualifies and passes +30. Returning true intercepts, so the pager stops
                    // receiving this gesture.
                    if (xDiff > yDiff && xDiff > touchSlop) {
                        if (interceptSwipe(x - downX, orientation)) {
                            return true;
                        } else {
                            // Not consumed: ancestors may intercept again, and false leaves the
                            // event with the pager.
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    }
                } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    if (yDiff > xDiff && yDiff > touchSlop) {
                        if (interceptSwipe(y - downY, orientation)) {
                            return true;
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    }
                }
                break;
            default:
                // Any other action, such as a cancel or a second pointer, releases the disallow
                // request; ACTION_UP does not.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public final boolean interceptSwipe(float scrollDelta, int orientation) {
        if (swipeInterceptor != null) {
            return swipeInterceptor.onSwipe(scrollDelta, orientation);
        } else {
            return false;
        }
    }

    public void setOnRangeTapListener(OnRangeTapListener listener) {
        this.rangeTapListener = listener;
    }

    public void setOnSwipeInterceptor(SwipeInterceptor interceptor) {
        this.swipeInterceptor = interceptor;
    }
}

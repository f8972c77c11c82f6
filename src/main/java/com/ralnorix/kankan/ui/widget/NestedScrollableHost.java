/*
 * Hosts a scrollable child inside a ViewPager2 so that drags the child can still follow are not
 * taken over by the pager. On the first pre-draw it walks up the parents to find the enclosing
 * ViewPager2 and caches it. After that, onInterceptTouchEvent hands each event to
 * handleTouchEvent. That method asks the direct parent to allow or block interception, based on
 * the gesture's direction and on whether the child can scroll that way. It then returns the
 * framework's own intercept result.
 */
package com.ralnorix.kankan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

public class NestedScrollableHost extends FrameLayout {

    public ViewPager2 viewPager;
    /**
     * The slop is in pixels, scaled for the display by ViewConfiguration; movement must exceed it
     * before the direction is judged.
     */
    public int touchSlop = 0;
    public float lastTouchX = 0f;
    public float lastTouchY = 0f;

    public NestedScrollableHost(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public final void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
           @Override
           public boolean onPreDraw() {
               ViewParent parent = getParent();
               // Climbs the whole parent chain, so the pager may be any ancestor. If none is
               // found, parent ends as null and viewPager stays null, which makes handleTouchEvent
               // do nothing.
               while (parent != null && !(parent instanceof ViewPager2)) {
                   parent = parent.getParent();
               }
               viewPager = (ViewPager2) parent;
               // The listener removes itself so the search runs once; returning false cancels only
               // the current drawing pass.
               getViewTreeObserver().removeOnPreDrawListener(this);
               return false;
           }
        });
    }

    public final void handleTouchEvent(MotionEvent ev) {
        if (viewPager == null) return;
        int orientation = viewPager.getOrientation();
        // If the child cannot scroll either way along the pager's axis, there is nothing to hold
        // on to, and the parents keep normal control.
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) return;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
            // On touch down the parent is told not to intercept, so the child keeps the gesture
            // until the direction of movement is known.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - lastTouchX;
            float dy = ev.getY() - lastTouchY;

            boolean isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            // Movement along the pager's own axis counts only half
            float scaledDx = Math.abs(dx) * (isHorizontal ? 0.5f : 1.0f);
            float scaledDy = Math.abs(dy) * (isHorizontal ? 1.0f : 0.5f);

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // True when the larger scaled motion runs across the pager's axis. Example:
                // horizontal pager with a slop of 16 px, dx = 40 and dy = 30 give scaledDx 20 and
                // scaledDy 30. 30 > 20, so the gesture counts as perpendicular and the parent may
                // intercept.
                if (isHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular to the pager, parents may intercept
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Along the pager's axis the child keeps the gesture only while it can still
                    // scroll with this delta; once it reaches its edge, the parent may intercept
                    // and the pager can turn the page.
                    if (canScrollInDirection(orientation, isHorizontal ? dx : dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
    }

    public final boolean canScrollInDirection(int orientation, float direction) {
        // The sign flips because a finger moving right or down (a positive delta) scrolls content
        // back toward its start. The checks at the top pass -1f and 1f, which become 1 and -1; a
        // delta of 12.5 becomes -12, and only its sign matters to canScrollHorizontally and
        // canScrollVertically.
        int scrollDirection = (int) -direction;
        // Only the first child is consulted.
        View child = getChildAt(0);
        switch (orientation) {
            case ViewPager2.ORIENTATION_HORIZONTAL:
                return child.canScrollHorizontally(scrollDirection);
            case ViewPager2.ORIENTATION_VERTICAL:
                return child.canScrollVertically(scrollDirection);
            default:
                throw new IllegalArgumentException();
        }
    }
}

/*
 * A ViewAnimator that shows one of four children: the content at index 0, then the empty, error
 * and loading views made by a ViewFactory in that order. Because of that order the status
 * constants are also child indexes. The content can wrap an existing view, which takes over that
 * view's slot in its old parent, or be inflated from a layout id, or be the single XML child; in
 * the XML case the static default factory supplies the other three views. A Reload task is kept
 * for whoever handles retry.
 */
package com.ralnorix.kankan.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.LayoutRes;

import app.paging.Reload;

@SuppressLint("ViewConstructor")
public class LoadingLayout extends ViewAnimator {
    /**
     * These values must match the order in which addFromFactory adds views, because setStatus
     * passes them straight to setDisplayedChild; the content view is always added first, so
     * CONTENT is 0.
     */
    public static final int CONTENT  = 0;
    public static final int EMPTY    = 1;
    public static final int ERROR    = 2;
    public static final int LOADING  = 3;

    /**
     * Shared by every instance built through createFromView, createFromLayout or XML inflation, so
     * setDefaultViewFactory has to run before any of these.
     */
    public static ViewFactory defaultViewFactory;

    public Reload retryTask;

    public LoadingLayout(Context context, View view, ViewFactory factory) {
        super(context);
        addViewWrapped(view);
        addFromFactory(factory);
    }

    public LoadingLayout(Context context, @LayoutRes int layoutId, ViewFactory factory) {
        super(context);
        // inflate attaches the layout's root as the first child, so it takes index CONTENT before
        // the factory views are added.
        inflate(context, layoutId, this);
        addFromFactory(factory);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addViewWrapped(View view) {
        // If the view already sits in a hierarchy, this layout takes its place at the same index
        // with the same layout params. For example, a list at index 2 of a column is replaced by
        // the animator at index 2, and the list becomes child 0, filling the animator.
        if(view.getParent() != null){
            ViewGroup.LayoutParams params = view.getLayoutParams();
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(this, index, params);
        }
        addView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public final void addFromFactory(ViewFactory factory) {
        addView(factory.createView(this, EMPTY));
        addView(factory.createView(this, ERROR));
        addView(factory.createView(this, LOADING));
    }

    public static LoadingLayout createFromView(Context context, View view) {
        return new LoadingLayout(context, view, defaultViewFactory);
    }

    public static void setDefaultViewFactory(ViewFactory viewFactory) {
        defaultViewFactory = viewFactory;
    }

    public static LoadingLayout createFromLayout(Context context, @LayoutRes int layoutId) {
        return new LoadingLayout(context, layoutId, defaultViewFactory);
    }

    public void showContent() {
        setStatus(CONTENT);
    }

    public void showEmpty() {
        setStatus(EMPTY);
    }

    public void showError() {
        setStatus(ERROR);
    }

    public void showLoading() {
        setStatus(LOADING);
    }

    public Reload getRetryTask() {
        return retryTask;
    }

    /**
     * The displayed child index is the status, because children are added in the order of the
     * constants.
     */
    public int getStatus() {
        return getDisplayedChild();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one XML child is allowed because it must be index CONTENT; a second child would
        // push the factory views off their status indexes.
        if (getChildCount() != 1) {
            throw new IllegalStateException("LoadingLayout can host only one child");
        }
        addFromFactory(defaultViewFactory);
    }

    public void setRetryTask(Reload retryTask) {
        this.retryTask = retryTask;
    }

    public void setStatus(int status) {
        setDisplayedChild(status);
    }

    public interface ViewFactory {
        View createView(ViewGroup parent, int status);
    }
}

/*
 * RecyclerView that gives each child a click listener as the child attaches to the window, and
 * turns a tap into that view's adapter position and item id for the OnItemClickListener. The
 * listener field is checked once at attach time and again at each click.
 */
package com.ralnorix.kankan.ui.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports taps on its item views, AdapterView style.
 */
public class XRecyclerView extends RecyclerView {
    public OnItemClickListener itemClickListener;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Only when a listener is set, so an adapter's own item click stays in place otherwise.
                if (itemClickListener != null) {
                    // This replaces any click listener the view already had; children attached
                    // before setOnItemClickListener get one only after they attach again.
                    view.setOnClickListener(v -> {
                        int position = getChildAdapterPosition(v);
                        // The check is repeated because a view being removed reports NO_POSITION,
                        // and the listener may have been set to null since the view attached.
                        if (position != NO_POSITION && itemClickListener != null) {
                            itemClickListener.onItemClick(XRecyclerView.this, v, position, getChildItemId(v));
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Applies to children that attach after this call.
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }
}

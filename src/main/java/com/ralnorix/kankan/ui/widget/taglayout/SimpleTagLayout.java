/*
 * TagLayout filled from a text array through an ArrayAdapter, where each entry becomes one tag
 * inflated from an item layout that XML or the layoutRes field can set.
 */
package com.ralnorix.kankan.ui.widget.taglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.ralnorix.kankan.R;

import app.util.CollectionUtils;

public class SimpleTagLayout extends TagLayout {
    public int layoutRes = R.layout.layout_simple_tag;

    public SimpleTagLayout(Context context) {
        this(context, null);
    }

    public SimpleTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleTagLayout);
        // Read before the entries, because setEntries builds the adapter with this layout.
        layoutRes = array.getResourceId(R.styleable.SimpleTagLayout_tagItemLayout, layoutRes);
        CharSequence[] entries = array.getTextArray(R.styleable.SimpleTagLayout_android_entries);
        if (!CollectionUtils.isEmpty(entries)) {
            setEntries(entries);
        }
        array.recycle();
    }

    public void setEntries(CharSequence[] entries) {
        // A null or empty array keeps whatever adapter is already set.
        if (!CollectionUtils.isEmpty(entries)) {
            setAdapter(new ArrayAdapter<CharSequence>(getContext(), layoutRes, entries));
        }
    }
}

/*
 * Adds the confirm button's click handler on top of the list bindings made by the parent binding
 * class. btn_ok calls commit through a debouncing listener, and the lookup throws if the button is
 * missing from the layout.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;

public class CouponPickerFragment_ViewBinding extends ObjectListFragment_ViewBinding {
    @UiThread
    public CouponPickerFragment_ViewBinding(final CouponPickerFragment target, View source) {
        super(target, source);
        Utils.findRequiredView(source, R.id.btn_ok, "method 'commit'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }
}

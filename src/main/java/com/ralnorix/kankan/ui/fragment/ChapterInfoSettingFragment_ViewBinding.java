/*
 * Binds ChapterInfoSettingFragment's two toggle images and its image-source spinner to their
 * fields by id, and routes debounced taps on the toggles to onAutoPage and onAutoPay. A missing id
 * fails at binding time.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;

public class ChapterInfoSettingFragment_ViewBinding implements Unbinder {
    @UiThread
    public ChapterInfoSettingFragment_ViewBinding(ChapterInfoSettingFragment target, View source) {
        View toggle = Utils.findRequiredView(source, R.id.iv_auto_page, "field 'ivAutoPage' and method 'onAutoPage'");
        target.ivAutoPage = Utils.castView(toggle, R.id.iv_auto_page, "field 'ivAutoPage'", ImageView.class);
        toggle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignore) {
                // The clicked view itself is passed on, so the handler flips that view's selected
                // state.
                target.onAutoPage(ignore);
            }
        });
        View unlock = Utils.findRequiredView(source, R.id.iv_auto_unlock, "field 'ivAutoUnlock' and method 'onAutoPay'");
        target.ivAutoUnlock = Utils.castView(unlock, R.id.iv_auto_unlock, "field 'ivAutoUnlock'", ImageView.class);
        unlock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignore) {
                target.onAutoPay(ignore);
            }
        });
        // The spinner gets only a field; its selection listener is attached once the sources have
        // loaded.
        target.spImageSource = Utils.findRequiredViewAsType(source, R.id.sp_image_source, "field 'spImageSource'", Spinner.class);
    }

    @Override
    public void unbind() {
    }
}

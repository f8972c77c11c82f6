/*
 * Binds PopupDialog's close button and banner image, each both a field and a debounced click
 * target that calls cancel or background. Both ids must exist in the layout, or findRequiredView
 * throws.
 */
package com.ralnorix.kankan.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;

public class PopupDialog_ViewBinding implements Unbinder {
    @UiThread
    public PopupDialog_ViewBinding(PopupDialog target, View view) {
        // btn_cancel is cast to ImageButton and iv_banner to ImageView; a view of another class
        // makes castView throw, naming the field.
        View cancelView = Utils.findRequiredView(view, R.id.btn_cancel, "field 'btnCancel' and method 'cancel'");
        target.btnCancel = Utils.castView(cancelView, R.id.btn_cancel, "field 'btnCancel'", ImageButton.class);
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });

        View bannerView = Utils.findRequiredView(view, R.id.iv_banner, "field 'ivBanner' and method 'background'");
        target.ivBanner = Utils.castView(bannerView, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        bannerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.background();
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is held here to release.
    }
}

package com.ralnorix.kankan.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;

public class TileAreaLayout_ViewBinding implements Unbinder {
    @UiThread
    public TileAreaLayout_ViewBinding(final TileAreaLayout target, View view) {
        target.tvSectionTitle = Utils.findRequiredViewAsType(view, 2131297032, "field 'tvSectionTitle'", TextView.class);
        target.rvSectionList = Utils.findRequiredViewAsType(view, 2131296822, "field 'rvSectionList'", XRecyclerView.class);
        View view2 = Utils.findRequiredView(view, 2131297033, "method 'viewMore'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewMore();
            }
        });
        view2 = Utils.findRequiredView(view, 2131297031, "method 'changeBatch'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeBatch();
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is held here to release.
    }
}

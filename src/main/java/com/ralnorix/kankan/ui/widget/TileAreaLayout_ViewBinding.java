/*
 * Connects TileAreaLayout's annotated fields and click methods to views by id; ButterKnife.bind
 * builds this class for that layout. The constructor looks up the title and the list and fails if
 * either id is missing or has the wrong type. It then attaches debouncing click listeners that
 * call viewMore and changeBatch.
 */
package com.ralnorix.kankan.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;

public class TileAreaLayout_ViewBinding implements Unbinder {
    @UiThread
    public TileAreaLayout_ViewBinding(final TileAreaLayout target, View view) {
        target.tvSectionTitle = Utils.findRequiredViewAsType(view, R.id.tv_section_title, "field 'tvSectionTitle'", TextView.class);
        target.rvSectionList = Utils.findRequiredViewAsType(view, R.id.rv_section_list, "field 'rvSectionList'", XRecyclerView.class);
        // findRequiredView throws when the id is missing; the string names the target method for
        // that error message.
        View view2 = Utils.findRequiredView(view, R.id.iv_view_more, "method 'viewMore'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open the list twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewMore();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.iv_change_batch, "method 'changeBatch'");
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

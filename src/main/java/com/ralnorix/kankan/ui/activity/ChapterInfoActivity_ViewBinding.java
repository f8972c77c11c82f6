/*
 * Binds ChapterInfoActivity's bar, pager, buttons and seek bar from the given root view and routes
 * five views' clicks to its methods.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.GesturePagerView;

public class ChapterInfoActivity_ViewBinding implements Unbinder {
    @UiThread
    public ChapterInfoActivity_ViewBinding(ChapterInfoActivity target, View source) {
        // Each required lookup throws when the id is missing or the view is of another type, so a
        // layout lacking any of these views fails here.
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        target.gesturePagerView = Utils.findRequiredViewAsType(source, R.id.gesture_pager, "field 'gesturePagerView'", GesturePagerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        // This view is both stored as ivChapterPrev and given a click handler. It is found once,
        // cast, then wired.
        View view = Utils.findRequiredView(source, R.id.iv_chapter_prev, "field 'ivChapterPrev' and method 'pageUp'");
        target.ivChapterPrev = Utils.castView(view, R.id.iv_chapter_prev, "field 'ivChapterPrev'", ImageView.class);
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap moves only one chapter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.pageUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_chapter_next, "field 'ivChapterNext' and method 'pageDown'");
        target.ivChapterNext = Utils.castView(view, R.id.iv_chapter_next, "field 'ivChapterNext'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.pageDown();
            }
        });
        target.sbChapterProgress = Utils.findRequiredViewAsType(source, R.id.sb_chapter_progress, "field 'sbChapterProgress'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.tv_chapter_add, "field 'tvChapterAdd' and method 'chapterAdd'");
        target.tvChapterAdd = Utils.castView(view, R.id.tv_chapter_add, "field 'tvChapterAdd'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.chapterAdd();
            }
        });
        // This view gets only a click handler and is not stored in a field. It opens the catalog
        // sheet.
        view = Utils.findRequiredView(source, R.id.tv_book_catalog, "method 'bookCatalog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.bookCatalog();
            }
        });
        // Opens the settings sheet. Like the catalog view, it has no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_chapter_setting, "method 'chapterSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.chapterSetting();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

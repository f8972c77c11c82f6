/*
 * Binds the chapter list sheet's views onto its fields: the book cover image, the book name and
 * status labels, and the chapter list. Each lookup uses ButterKnife's required-view helper, which
 * throws if the id is missing from the layout or the view has another type, and names the field in
 * the message.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;

public class ChapterListSheetFragment_ViewBinding implements Unbinder {
    @UiThread
    public ChapterListSheetFragment_ViewBinding(final ChapterListSheetFragment target, View source) {
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'tvBookStatus'", TextView.class);
        target.rvChapterList = Utils.findRequiredViewAsType(source, R.id.rv_chapter_list, "field 'rvChapterList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

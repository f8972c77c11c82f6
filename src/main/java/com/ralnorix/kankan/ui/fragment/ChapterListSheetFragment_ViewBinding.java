package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;

public class ChapterListSheetFragment_ViewBinding implements Unbinder {
    @UiThread
    public ChapterListSheetFragment_ViewBinding(final ChapterListSheetFragment target, View source) {
        target.ivBookCover = Utils.findRequiredViewAsType(source, 2131296622, "field 'ivBookCover'", ImageView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, 2131296983, "field 'tvBookName'", TextView.class);
        target.tvBookStatus = Utils.findRequiredViewAsType(source, 2131296984, "field 'tvBookStatus'", TextView.class);
        target.rvChapterList = Utils.findRequiredViewAsType(source, 2131296810, "field 'rvChapterList'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

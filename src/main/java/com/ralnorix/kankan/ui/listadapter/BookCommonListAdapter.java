/*
 * Shows a list of books with cover, name, intro, serial status with chapter count, and a compact
 * view count. Cover rounding is set up once per view holder in onCreateViewHolder, so onBindView,
 * which runs on every rebind of a recycled holder, only pushes data. Both status and count text
 * use the default locale.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DisplayUtils;
import app.util.NumberFormatUtils;
import app.util.UriUtils;
import app.widget.outline.RoundOutlineProvider;

import java.util.Locale;

/**
 * Plain book-list adapter over the recycler_book_item1 layout.
 */
public class BookCommonListAdapter extends ObjectAdapter<Book> {

    public BookCommonListAdapter() {
        super(R.layout.recycler_book_item1);
    }

    @Override
    public void onBindView(@NonNull BaseViewHolder holder, @NonNull Book item, int index) {
        ImageView coverView = holder.getView(R.id.iv_book_cover);
        coverView.setImageURI(UriUtils.parseUri(item.getCoverP()));

        TextView nameView = holder.getView(R.id.tv_book_name);
        nameView.setText(item.getName());

        TextView introView = holder.getView(R.id.tv_book_intro);
        introView.setText(item.getIntro());

        TextView creationView = holder.getView(R.id.tv_book_status);
        // getEnd of 0 means still serialising (更新中); any other value means finished (已完结).
        String status = item.getEnd() == 0 ? "更新中" : "已完结";
        // Gives text such as "更新中 · 已更新至120章", combining the status with getChsCnt.
        creationView.setText(String.format(Locale.getDefault(),
                "%s · 已更新至%d章", status, item.getChsCnt()));

        TextView popularityView = holder.getView(R.id.tv_book_hot);
        // The second argument to formatCount is passed as 2 for every row, so all counts share one
        // compact format.
        popularityView.setText(NumberFormatUtils.formatCount(item.getViewCnt(), 2));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rounding the cover here instead of in onBindView applies the 5dp outline once per
        // holder, and recycled holders keep it.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ImageView coverView = holder.getView(R.id.iv_book_cover);
        coverView.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.dp2px(5.0F)));
        coverView.setClipToOutline(true);
        return holder;
    }
}

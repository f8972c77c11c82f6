/*
 * Shows related books as a cover and a name, and opens BookInfoActivity for a book when its row is
 * tapped. onCreateViewHolder gives each cover a 5 dp rounded clipping outline once per holder.
 * onBindView sets the content and the click handler on every bind.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.ui.activity.BookInfoActivity;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DisplayUtils;
import app.util.UriUtils;
import app.widget.outline.RoundOutlineProvider;

/**
 * 相关书籍适配器
 */
public class RelatedBookAdapter extends ObjectAdapter<Book> {
    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Book item, int position) {
        ((ImageView) holder.getView(R.id.iv_book_cover)).setImageURI(UriUtils.parseUri(item.getCoverP()));
        ((TextView) holder.getView(R.id.tv_book_name)).setText(item.getName());

        // The context is taken from the holder and captured by the click handler, which uses it
        // both to build the intent and to start the activity.
        final Context context = holder.getContext();
        holder.itemView.setOnClickListener((v) -> {
            Intent intent = new Intent(context, BookInfoActivity.class);
            // The book id is passed under the key "id" for BookInfoActivity to read.
            intent.putExtra("id", item.getId());
            context.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseAdapter.BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        ImageView cover = viewHolder.getView(R.id.iv_book_cover);
        // Applied once at creation. setClipToOutline on the next line is what makes the rounding
        // visible.
        cover.setOutlineProvider(
                new RoundOutlineProvider(DisplayUtils.dp2px(5.0F)));
        cover.setClipToOutline(true);
        return viewHolder;
    }

    /**
     * The constructor is protected, so only a subclass or code in this package can create the
     * adapter. It passes 0 as the layout id.
     */
    protected RelatedBookAdapter() {
        super(0);
    }
}

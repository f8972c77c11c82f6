/*
 * Grid of books whose layout, cover image and caption line all depend on a single mode string
 * shared by every item. getItemViewType turns the mode into view type 1 or 0, and getLayoutRes
 * maps that type to a layout. onBindView reads the same mode to pick the landscape or portrait
 * cover and one of four caption formats. setMode only stores the value, so the caller must refresh
 * the adapter for existing rows to change.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DateUtils;
import app.util.DisplayUtils;
import app.util.NumberFormatUtils;
import app.util.UriUtils;
import app.widget.outline.RoundOutlineProvider;

public class BookGridAdapter extends ObjectAdapter<Book> {

    /**
     * Mode key compared against "updated", "featured" and "premium"; null or any other value falls
     * back to the tag caption.
     */
    public String mode;

    public BookGridAdapter() {
        super(R.layout.recycler_book_item2);
    }

    @Override
    public int getItemViewType(int index) {
        // The view type depends only on the mode and not on the index, so every row in the grid
        // uses the same layout at any given time.
        return "updated".equals(mode) ? 1 : 0;
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Type 1 ("updated" mode) inflates recycler_book_item3, and anything else inflates
        // recycler_book_item2, which is also the layout given to the constructor.
        return viewType == 1 ? R.layout.recycler_book_item3 : R.layout.recycler_book_item2;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ImageView coverView = holder.getView(R.id.iv_book_cover);
        coverView.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.dp2px(5.0F)));
        coverView.setClipToOutline(true);
        return holder;
    }

    @Override
    public void onBindView(@NonNull BaseViewHolder holder, @NonNull Book item, int index) {
        ImageView coverView = holder.getView(R.id.iv_book_cover);
        // The "updated" layout shows the landscape cover (getCoverL); every other mode shows the
        // portrait cover (getCoverP).
        if (getItemViewType(index) == 1) {
            coverView.setImageURI(UriUtils.parseUri(item.getCoverL()));
        } else {
            coverView.setImageURI(UriUtils.parseUri(item.getCoverP()));
        }

        TextView nameView = holder.getView(R.id.tv_book_name);
        nameView.setText(item.getName());

        TextView introView = holder.getView(R.id.tv_book_intro);
        if ("updated".equals(mode)) {
            // getLastUtime is in seconds, so it is multiplied by 1000 to give the milliseconds
            // formatDate expects.
            String text = "更新于 " + DateUtils.formatDate(item.getLastUtime() * 1000L);
            introView.setText(text);
        } else if ("featured".equals(mode)) {
            String text = "更新至 " + "第" + item.getChsCnt() + "章";
            introView.setText(text);
        } else if ("premium".equals(mode)) {
            String text = "热度值 " + NumberFormatUtils.formatCount(item.getViewCnt(), 2);
            introView.setText(text);
        } else {
            // Default caption: tags joined with single spaces, for example ["A","B"] becomes "A
            // B".
            String intro = TextUtils.join(" ", item.getTags());
            introView.setText(intro);
        }
    }
}

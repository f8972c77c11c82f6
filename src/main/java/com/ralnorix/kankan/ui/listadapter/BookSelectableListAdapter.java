/*
 * Book list that switches between browsing and an edit mode in which rows can be selected. In
 * browse mode a tap opens BookInfoActivity for the book's id; in edit mode the tap goes to
 * SelectableObjectAdapter. Toggling editMode rebinds all rows, and onBindView then animates each
 * row's translationX between 0 and SELECTED_OFFSET. onCreateViewHolder places new holders at the
 * target offset at once so they don't animate in.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.ui.activity.BookInfoActivity;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;

import app.util.DisplayUtils;
import app.util.NumberFormatUtils;
import app.util.UriUtils;
import app.widget.outline.RoundOutlineProvider;

import java.util.Locale;

public class BookSelectableListAdapter extends SelectableObjectAdapter<Book> {

    /**
     * Horizontal shift applied to each row in edit mode, 44dp converted to pixels once when the
     * class loads.
     */
    public static final int SELECTED_OFFSET = DisplayUtils.dp2px(44.0F);

    public boolean editMode;

    public BookSelectableListAdapter() {
        super(R.layout.recycler_book_item4);
    }

    public void setEditMode(boolean editMode) {
        // Rebinds only on a real change, so repeated calls with the same value don't restart the
        // slide animations.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int index) {
        if (editMode) {
            super.onItemClick(view, index);
        } else {
            Context context = view.getContext();
            Intent intent = new Intent(context, BookInfoActivity.class);
            intent.putExtra("id", getItem(index).getId());
            context.startActivity(intent);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // New holders start at the current mode's offset; otherwise onBindView would animate them
        // from 0 every time a fresh row appears.
        holder.itemView.setTranslationX(editMode ? SELECTED_OFFSET : 0);
        ImageView coverView = holder.getView(R.id.iv_book_cover);
        coverView.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.dp2px(5.0F)));
        coverView.setClipToOutline(true);
        return holder;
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
        String status = item.getEnd() == 0 ? "更新中" : "已完结";
        creationView.setText(String.format(Locale.getDefault(),
                "%s · 已更新至%d章", status, item.getChsCnt()));

        TextView popularityView = holder.getView(R.id.tv_book_hot);
        popularityView.setText(NumberFormatUtils.formatCount(item.getViewCnt(), 2));

        ImageView checkBox = holder.getView(androidx.appcompat.R.id.checkbox);
        // The checkbox drawable's selected state mirrors the item's own selection flag.
        checkBox.setSelected(item.isSelected());

        if (editMode) {
            // Animates from the row's current translation, so a recycled row that is already in
            // place produces no animation.
            animateTranslationX(holder.itemView, holder.itemView.getTranslationX(), SELECTED_OFFSET);
        } else {
            animateTranslationX(holder.itemView, holder.itemView.getTranslationX(), 0);
        }
    }

    public static void animateTranslationX(View view, float from, float to) {
        // Skipping equal values avoids starting a 300 ms animator that would change nothing.
        if (from != to) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
            animator.setDuration(300);
            animator.start();
        }
    }
}

/*
 * Shows search results as book rows, colouring every occurrence of the current keyword in the
 * name. The keyword is set through setKeyword, which trims it, stores null when it is empty, and
 * rebinds all rows. onBindView passes the keyword and the theme's primary colour to highlightName.
 * When the name has no match, highlightName tries each alias as "alias|name" before falling back
 * to the plain name. highlight does the span work and returns a SpannableString only when at least
 * one match exists, which is how its callers detect a hit.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.UriUtils;
import app.widget.outline.RoundOutlineProvider;

import java.util.Locale;

public class BookSearchAdapter extends ObjectAdapter<Book> {

    /**
     * Trimmed search term, or null when there is none; highlightName skips all highlighting for
     * null or empty.
     */
    public String keyword;

    public BookSearchAdapter() {
        super(R.layout.recycler_book_item5);
    }

    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            this.keyword = null;
        } else {
            this.keyword = keyword.trim();
        }
        // Refreshes every row, because the highlight in every name depends on the keyword.
        notifyDataSetChanged();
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
        // The colour is resolved on each bind from the holder's context, so the highlight follows
        // the current theme resources.
        int highlightColor = ContextCompat.getColor(holder.getContext(), R.color.primary);
        ImageView coverView = holder.getView(R.id.iv_book_cover);
        coverView.setImageURI(UriUtils.parseUri(item.getCoverP()));

        TextView nameView = holder.getView(R.id.tv_book_name);
        CharSequence spanName = highlightName(item.getName(), item.getAlias(), keyword, highlightColor);
        nameView.setText(spanName);

        TextView introView = holder.getView(R.id.tv_book_intro);
        String intro = item.getIntro();
        introView.setText(intro);

        TextView creationView = holder.getView(R.id.tv_book_status);
        String status = item.getEnd() == 0 ? "更新中" : "已完结";
        creationView.setText(String.format(Locale.getDefault(),
                "%s · 已更新至%d章", status, item.getChsCnt()));
    }

    /**
     * Returns the name with highlights if it contains the keyword. Otherwise it returns the first
     * "alias|name" string that contains it, and otherwise the plain name. For example, with name
     * "Foo", alias ["Bar"] and keyword "Ba", the result is "Bar|Foo" with "Ba" coloured.
     */
    public static CharSequence highlightName(String name, String[] alias, String keyword, int color) {
        CharSequence text = name;
        if (!TextUtils.isEmpty(keyword)) {
            CharSequence highlighted = highlight(name, keyword, color);
            // A SpannableString result is the signal that highlight found a match; a plain String
            // means no hit.
            if (!(highlighted instanceof SpannableString) && !CollectionUtils.isEmpty(alias)) {
                for (String text2 : alias) {
                    text = highlight(text2 + "|" + name, keyword, color);
                    if (text instanceof SpannableString) {
                        return text;
                    }
                }
            }
            text = highlighted;
        }
        return text;
    }

    /**
     * Colours each non-overlapping match from left to right. For "abcab" with "ab", spans cover
     * 0–2 and 3–5. For "aaa" with "aa", only 0–2 is coloured, because the search resumes after
     * each match. The keyword must be non-empty, since an empty match would leave start where it
     * was; highlightName makes that check before calling.
     */
    public static CharSequence highlight(String text, String keyword, int color) {
        CharSequence result = text;
        SpannableString ss = null;
        int start = 0;
        do {
            start = text.indexOf(keyword, start);
            if (start >= 0) {
                if (ss == null) {
                    // The SpannableString is created lazily on the first match, so text with no
                    // match comes back as the original String instance.
                    ss = new SpannableString(text);
                }
                ss.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += keyword.length();
                continue;
            }
            break;
        } while (true);
        if (ss != null) {
            result = ss;
        }
        return result;
    }
}

/*
 * A bottom sheet listing a book's chapters in a four-column grid, headed by the book's cover, name
 * and status. It reads a BookInfo from the "data" argument and builds a ChapterCatalogAdapter with
 * the last viewed chapter selected. A tap hands the chapter to the registered ChapterClickListener
 * before the sheet dismisses itself.
 */
package com.ralnorix.kankan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.BookInfo;
import com.ralnorix.kankan.data.entity.Chapter;
import com.ralnorix.kankan.ui.listadapter.ChapterCatalogAdapter;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XSpacingItemDecoration;

import app.paging.BundleParams;
import app.paging.Params;
import app.widget.outline.RoundOutlineProvider;
import app.util.DisplayUtils;
import app.util.UriUtils;

import java.util.Locale;

public class ChapterListSheetFragment extends BottomSheetBaseFragment {
    @BindView(R.id.iv_book_cover)
    public ImageView ivBookCover;
    @BindView(R.id.tv_book_name)
    public TextView tvBookName;
    @BindView(R.id.tv_book_status)
    public TextView tvBookStatus;
    @BindView(R.id.rv_chapter_list)
    public XRecyclerView rvChapterList;

    public Params args;
    public BookInfo bookInfo;
    public ChapterCatalogAdapter chapterAdapter;
    public ChapterClickListener itemClickListener;

    public ChapterListSheetFragment() {
        super(R.layout.layout_chapter_list);
    }

    public void setOnItemClickListener(ChapterClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        args = BundleParams.fromFragment(this);
        // Clips the cover to a rounded outline with a 5dp radius.
        ivBookCover.setClipToOutline(true);
        ivBookCover.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.dp2px(5.0F)));

        // Without "data" the header stays unset and the adapter stays null, so the list shows
        // nothing.
        bookInfo = (BookInfo) args.get("data");
        if (bookInfo != null) {
            Book book = bookInfo.getInfo();
            if (book != null) {
                ivBookCover.setImageURI(UriUtils.parseUri(book.getCoverP()));
                tvBookName.setText(book.getName());
                // The first part is the ongoing label when getEnd() is 0 and the finished label
                // otherwise; the count is the size of the chapter list.
                String text = String.format(
                        Locale.getDefault(),
                        "%s · 已更新至%d话",
                        book.getEnd() == 0 ? "更新中" : "已完结",
                        bookInfo.getChapters().size());
                tvBookStatus.setText(text);
            }
            chapterAdapter = new ChapterCatalogAdapter(bookInfo.getChapters());
            // Highlights the entry at the position returned by getViewed().
            chapterAdapter.setSelectedIndex(bookInfo.getViewed());
        }

        // Fixes the list height to the screen height minus 150dp; on a 2000 px screen where 150dp
        // is 450 px the list is 1550 px tall.
        rvChapterList.getLayoutParams().height = DisplayUtils.getScreenHeight() - DisplayUtils.dp2px(150.0F);
        XSpacingItemDecoration.Builder builder = new XSpacingItemDecoration.Builder();
        // Four columns with 10dp gaps between columns and rows and none at the outer edges.
        builder.setSpanCount(4);
        builder.setHorizontalSpacing(DisplayUtils.dp2px(10.0F));
        builder.setVerticalSpacing(DisplayUtils.dp2px(10.0F));
        builder.setIncludeEdge(false);
        rvChapterList.addItemDecoration(builder.build());
        rvChapterList.setAdapter(chapterAdapter);
        // The sheet dismisses after every tap, even with no listener set; dismissAllowingStateLoss
        // does not throw if the fragment's state was already saved.
        rvChapterList.setOnItemClickListener(((parent, itemView, position, id) -> {
            Chapter item = chapterAdapter.getItem(position);
            if (itemClickListener != null) {
                itemClickListener.onChapterClick(item);
            }
            dismissAllowingStateLoss();
        }));
    }

    public interface ChapterClickListener {
        void onChapterClick(Chapter data);
    }
}

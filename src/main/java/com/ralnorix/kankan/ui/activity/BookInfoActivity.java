/*
 * Shows one book's detail page. A single request fills the header, chapter grid, like button and
 * related-book grid. The loaded BookInfo is kept in bookInfo, which every click handler reads, so
 * handlers do nothing until the first successful load. Opening a chapter starts
 * ChapterInfoActivity for a result, and an OK result reruns the same request with the same params.
 * Pull-to-refresh reuses that request while stretching the collapsing toolbar, and
 * chaptersExpanded keeps the user's expansion of the chapter list across every later reload.
 */
package com.ralnorix.kankan.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.BookInfo;
import com.ralnorix.kankan.data.entity.Chapter;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.fragment.ChapterListSheetFragment;
import com.ralnorix.kankan.ui.listadapter.BookGridAdapter;
import com.ralnorix.kankan.ui.listadapter.ChapterCatalogAdapter;
import com.ralnorix.kankan.ui.widget.ExpandableTextView;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.glide.GlideImageView;
import com.ralnorix.kankan.ui.widget.taglayout.SimpleTagLayout;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XSpacingItemDecoration;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import session.Session;
import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.paging.Params;
import app.paging.Reload;
import app.paging.ui.LoadingBinder;
import app.comic.request.BookInfoRequest;
import app.comic.request.BookLikeRequest;
import app.comic.request.BookUnlikeRequest;
import app.ui.callback.BookUnlikeCallback;
import app.ui.callback.BookLikeCallback;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.NumberFormatUtils;
import app.util.StatusBarUtils;
import app.util.UriUtils;
import app.widget.outline.RoundOutlineProvider;

import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class BookInfoActivity extends BaseActivity implements LoadObserver<BookInfo> {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    @BindView(R.id.iv_book_bg)
    public GlideImageView ivBookBg;

    @BindView(R.id.iv_book_cover)
    public ImageView ivBookCover;

    @BindView(R.id.tv_book_name)
    public TextView tvBookName;

    @BindView(R.id.tv_book_author)
    public TextView tvBookAuthor;

    @BindView(R.id.tv_book_intro)
    public ExpandableTextView tvBookIntro;

    @BindView(R.id.tv_book_views)
    public TextView tvBookViews;

    @BindView(R.id.tv_book_likes)
    public TextView tvBookLikes;

    @BindView(R.id.tl_book_tags)
    public SimpleTagLayout tlBookTags;

    @BindView(R.id.tv_chapter_status)
    public TextView tvChapterStatus;

    @BindView(R.id.rv_chapters)
    public XRecyclerView rvChapters;

    @BindView(R.id.rv_related_books)
    public XRecyclerView rvRelatedBooks;

    @BindView(R.id.btn_book_like)
    public TextView btnBookLike;

    @BindView(R.id.btn_book_catalog)
    public TextView btnBookCatalog;

    @BindView(R.id.btn_view_book)
    public Button btnViewBook;

    @BindView(R.id.fl_chapters_expand)
    public FrameLayout flChaptersExpand;

    /**
     * Wraps the inflated page and is both the content view and the target that shows loading,
     * error and retry states for the first load and for result-triggered reloads.
     */
    public LoadingLayout loadingLayout;

    /**
     * Params read from the launching activity's extras and reused unchanged by every reload, so
     * refreshes ask for the same book.
     */
    public Params dataSource;
    public BookInfoRequest presenter;

    /**
     * Latest loaded data, null before the first success. Each reload replaces it, and the like
     * result handlers change its liked flag in place.
     */
    public BookInfo bookInfo;

    /**
     * Set by expandChapters and never cleared, so reloads keep showing all chapters and keep the
     * expand bar hidden.
     */
    public boolean chaptersExpanded;

    @OnClick
    public void likeBook() {
        // Before the first load there is no liked state, so the click is ignored.
        if (bookInfo != null) {
            // When liked == 1 this sends BookUnlikeRequest with a BookUnlikeCallback, and any other
            // value sends BookLikeRequest with a BookLikeCallback. Both use the
            // same extras-derived params, and neither touches the button until a result arrives.
            if (bookInfo.getLiked() == 1) {
                new BookUnlikeRequest(this).load(BundleParams.fromActivity(this), new BookUnlikeCallback(this));
            } else {
                new BookLikeRequest(this).load(BundleParams.fromActivity(this), new BookLikeCallback(this));
            }
        }
    }

    @OnClick
    public void expandChapters() {
        // Only onNext sets the adapter, so before the first load the click does nothing and
        // the flag stays false.
        ChapterCatalogAdapter adapter = (ChapterCatalogAdapter) rvChapters.getAdapter();
        if (adapter != null) {
            // 清除限制条件（显示所有章节）
            adapter.setMaxCount(-1);
            flChaptersExpand.setVisibility(View.GONE);

            // Recorded so onNext, which builds a new adapter, does not reapply the 16-item
            // cap.
            chaptersExpanded = true;
        }
    }

    @OnClick
    public void showChapters() {
        if (bookInfo != null && bookInfo.getInfo() != null) {
            Bundle bundle = new Bundle();
            // The sheet gets the book id and the whole BookInfo. Choosing a chapter in it goes
            // through openChapter, so the same login check applies.
            bundle.putString("id", bookInfo.getInfo().getId());
            bundle.putParcelable("data", bookInfo);

            ChapterListSheetFragment fragment = new ChapterListSheetFragment();
            fragment.setOnItemClickListener(this::openChapter);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), null);
        }
    }

    @OnClick
    public void viewBook() {
        if (bookInfo != null && bookInfo.getInfo() != null) {
            // viewed is compared against each chapter's idx, not against its list position.
            int viewed = bookInfo.getViewed();
            List<Chapter> chapters = bookInfo.getChapters();
            if (!CollectionUtils.isEmpty(chapters)) {
                for (Chapter chapter : chapters) {
                    // The first chapter whose idx matches wins. For example, viewed 5 opens the
                    // chapter with idx 5 wherever it sits in the list.
                    if (chapter.getIdx() == viewed) {
                        openChapter(chapter);
                        return;
                    }
                }
                // With no match (for example viewed 0 when no chapter has idx 0), this falls back
                // to the list's first entry. An empty or null list opens nothing.
                Chapter chapter = chapters.get(0);
                openChapter(chapter);
            }
        }
    }

    @OnClick
    public void recharge() {
        if (Session.isLoggedIn()) {
            Intent intent = new Intent(this, PaymentActivity.class);
            startActivity(intent);
        } else {
            // The callback given to the login dialog opens the payment screen, so a successful
            // login goes straight on.
            Session.showLoginDialog(this, () -> {
                Intent intent = new Intent(this, PaymentActivity.class);
                startActivity(intent);
            });
        }
    }

    public final void openChapter(Chapter chapter) {
        if (bookInfo != null) {
            // Chapters with free == 0 need a login, while other chapters open at once. The login
            // callback calls openChapter again, so the check reruns instead of assuming the login
            // succeeded.
            if (chapter.getFree() == 0 && !Session.isLoggedIn()) {
                Session.showLoginDialog(this, () -> openChapter(chapter));
            } else {
                Intent intent = new Intent(this, ChapterInfoActivity.class);
                intent.putExtra("id", chapter.getBid());
                intent.putExtra("index", chapter.getIdx());
                intent.putExtra("data", bookInfo);
                // Request code 1 is what onActivityResult matches to trigger a reload.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or results other than OK, leave the page untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The new Reload replaces the retry task, so a retry after failure repeats this latest
            // request.
            Reload reload = presenter.load(dataSource, LoadingBinder.bind(loadingLayout, this));
            loadingLayout.setRetryTask(reload);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtils.setStatusBarFlags(this, false, true);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);

        // The layout is wrapped and set as content before ButterKnife.bind because binding looks
        // up views in the activity's content. Binding earlier would find none of the @BindView
        // views.
        loadingLayout = LoadingLayout.createFromLayout(this, R.layout.activity_book_info);
        setContentView(loadingLayout);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow arrives as android.R.id.home, which onOptionsItemSelected handles by
            // finishing. The toolbar title is hidden here while collapsingToolbar gets the book
            // name on load.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        dataSource = BundleParams.fromActivity(this);
        presenter = new BookInfoRequest(this);

        ivBookBg.addTransformation(new BlurTransformation(25, 3));
        // Cover corners are rounded by an outline with a 10 dp radius. Clipping must be enabled or
        // the outline does not crop the image.
        ivBookCover.setOutlineProvider(new RoundOutlineProvider(DisplayUtils.dp2px(10.0F)));
        ivBookCover.setClipToOutline(true);

        // Both grids sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view does the scrolling.
        rvChapters.setNestedScrollingEnabled(false);
        XSpacingItemDecoration.Builder chaptersDecoration = new XSpacingItemDecoration.Builder();
        // Chapter spacing is 10 dp in both directions over a span count of 4. The related grid
        // below uses 3 spans, 6 dp horizontal and 12 dp vertical.
        chaptersDecoration.setSpanCount(4);
        chaptersDecoration.setHorizontalSpacing(DisplayUtils.dp2px(10.0F));
        chaptersDecoration.setVerticalSpacing(DisplayUtils.dp2px(10.0F));
        chaptersDecoration.setReverse(false);
        rvChapters.addItemDecoration(chaptersDecoration.build());

        rvRelatedBooks.setNestedScrollingEnabled(false);
        XSpacingItemDecoration.Builder relatedDecoration = new XSpacingItemDecoration.Builder();
        relatedDecoration.setSpanCount(3);
        relatedDecoration.setHorizontalSpacing(DisplayUtils.dp2px(6.0F));
        relatedDecoration.setVerticalSpacing(DisplayUtils.dp2px(12.0F));
        relatedDecoration.setReverse(false);
        rvRelatedBooks.addItemDecoration(relatedDecoration.build());

        // 加载数据
        Reload reload = presenter.load(dataSource, LoadingBinder.bind(loadingLayout, this));
        // Retrying from the error state reruns this same load.
        loadingLayout.setRetryTask(reload);

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // Stretch the collapsing toolbar while the refresh header is pulled down
        refreshLayout.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            // Captured on the first callback and then reused, so each frame adds moved to the
            // original height rather than to an already stretched one. A value of 0 means not yet
            // measured.
            public int toolbarHeight = 0;

            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader refreshKernel, boolean isDragging, float percent, int moved, int maxDragHeight, int headerHeight) {
                super.onHeaderMoving(refreshKernel, isDragging, percent, moved, maxDragHeight, headerHeight);
                ViewGroup.LayoutParams params = collapsingToolbar.getLayoutParams();
                if (toolbarHeight == 0) {
                    toolbarHeight = collapsingToolbar.getHeight();
                }
                // For example, a 600 px toolbar dragged by 120 px becomes 720 px, and returns to
                // 600 px when moved goes back to 0.
                params.height = toolbarHeight + moved;
                collapsingToolbar.setLayoutParams(params);
            }
        });
        // Refresh reuses the request and params but binds progress to the refresh layout passed
        // in, not to loadingLayout. Its Reload is not stored as the retry task.
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) layout -> presenter.load(dataSource, LoadingBinder.bind(layout, this)));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onNext(BookInfo data) {
        // Stored before any view is filled so click handlers see the newest data.
        bookInfo = data;

        Book info = data.getInfo();
        // Header fields are filled only when the book info is present. The chapters, like state
        // and related books below are updated regardless.
        if (info != null) {
            collapsingToolbar.setTitle(info.getName());
            ivBookBg.setImageURI(UriUtils.parseUri(info.getCoverL()));
            ivBookCover.setImageURI(UriUtils.parseUri(info.getCoverP()));
            tvBookName.setText(info.getName());
            tvBookAuthor.setText(info.getAuthor());
            tvBookIntro.setContent(info.getIntro());
            tvBookViews.setText(NumberFormatUtils.formatWithUnit(info.getViewCnt(), 2, ""));
            tvBookLikes.setText(NumberFormatUtils.formatWithUnit(info.getLikeCnt(), 2, ""));
            tlBookTags.setEntries(info.getTags());
            // end == 0 picks the ongoing label and any other value the finished one. chsCnt fills
            // in the chapter number.
            tvChapterStatus.setText(String.format(Locale.getDefault(), "%s · 已更新至第%d章",
                    info.getEnd() == 0 ? "更新中" : "已完结", info.getChsCnt()));

            if (!chaptersExpanded) {
                // The bar appears only when chsCnt is more than 16, so 20 shows it and 16 hides
                // it. After expansion it stays hidden.
                flChaptersExpand.setVisibility(info.getChsCnt() > 16 ? View.VISIBLE : View.GONE);
            }
        }

        // A new adapter is built on each load. Its 16 cap matches the count test above, so the bar
        // and the list agree while collapsed.
        ChapterCatalogAdapter adapter = new ChapterCatalogAdapter(data.getChapters());
        if (!chaptersExpanded) {
            adapter.setMaxCount(16);
        }
        // viewed is passed straight through as the selected index.
        adapter.setSelectedIndex(data.getViewed());

        rvChapters.setAdapter(adapter);
        rvChapters.setOnItemClickListener((parent, view, position, id) -> {
            // Items come from the adapter, so a click can only reach chapters it currently holds.
            Chapter chapter = adapter.getItem(position);
            openChapter(chapter);
        });

        // These are the same two button states that onLikeSuccess and onUnlikeSuccess set, so a
        // change to the look must be made in all three places.
        if (data.getLiked() == 1) {
            btnBookLike.setText("已收藏");
            btnBookLike.setTextColor(ContextCompat.getColor(BookInfoActivity.this, R.color.colorAccent));
            btnBookLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_like_checked, 0, 0);
        } else {
            btnBookLike.setText("收藏");
            btnBookLike.setTextColor(ContextCompat.getColor(BookInfoActivity.this, R.color.white));
            btnBookLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_like_normal, 0, 0);
        }

        // viewed 0 gives the start-reading label and any other value the continue-reading label,
        // in line with viewBook's lookup.
        btnViewBook.setText(data.getViewed() == 0 ? "开始阅读" : "继续阅读");

        // The grid's parent is shown or hidden so the whole section disappears when there are no
        // related books.
        if (!CollectionUtils.isEmpty(data.getRelated())) {
            ((ViewGroup) rvRelatedBooks.getParent()).setVisibility(View.VISIBLE);

            BookGridAdapter bookAdapter = new BookGridAdapter();
            bookAdapter.addAll(data.getRelated());

            rvRelatedBooks.setAdapter(bookAdapter);
            rvRelatedBooks.setOnItemClickListener((parent, view, position, id) -> {
                // Reads from the captured data, the same list given to the adapter, so position
                // lines up with what is displayed.
                Book book = data.getRelated().get(position);
                // Opens another instance of this activity with only the related book's id as an
                // extra.
                Intent intent = new Intent(this, BookInfoActivity.class);
                intent.putExtra("id", book.getId());
                startActivity(intent);
            });
        } else {
            ((ViewGroup) rvRelatedBooks.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * A failed result changes nothing, so the button keeps its old state. On success the liked
     * flag is set to 1, so the next likeBook call takes the other branch.
     */
    public void onLikeSuccess(Result result) {
        if (result.isSuccess()) {
            bookInfo.setLiked(1);

            btnBookLike.setText("已收藏");
            btnBookLike.setTextColor(ContextCompat.getColor(BookInfoActivity.this, R.color.colorAccent));
            btnBookLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_like_checked, 0, 0);
        }
    }

    /**
     * Counterpart of onLikeSuccess: only a successful result resets liked to 0 and restores the
     * button's normal look.
     */
    public void onUnlikeSuccess(Result result) {
        if (result.isSuccess()) {
            bookInfo.setLiked(0);

            btnBookLike.setText("收藏");
            btnBookLike.setTextColor(ContextCompat.getColor(BookInfoActivity.this, R.color.white));
            btnBookLike.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_like_normal, 0, 0);
        }
    }

    @Override
    public void onError(Throwable e) {
        ObserverKt.logError(this, e);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }
}

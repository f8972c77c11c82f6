/*
 * Reader screen that pages through a book's chapters, one ChapterInfoFragment per chapter, in a
 * ViewPager2. The book comes from the launching Intent. Every page change goes through selectPage
 * to updateChapterUi, which keeps the toolbar title, seek bar, view model and prev/next buttons in
 * step. Two numbering schemes meet here: pager positions (list indexes) and chapter idx values,
 * and findChapterPosition converts the second to the first. The bottom bar offers chapter
 * stepping, a seek bar, a shelf toggle, a catalog sheet and settings. Taps in the top, middle and
 * bottom zones either scroll the chapter or show and hide the system bars through
 * SystemBarsController.
 */
package com.ralnorix.kankan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.BookInfo;
import com.ralnorix.kankan.data.entity.Chapter;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.vm.ChapterInfoViewModel;
import com.ralnorix.kankan.ui.fragment.ChapterInfoFragment;
import com.ralnorix.kankan.ui.fragment.ChapterInfoSettingFragment;
import com.ralnorix.kankan.ui.fragment.ChapterListSheetFragment;
import com.ralnorix.kankan.ui.widget.GesturePagerView;

import session.Prefs;
import app.paging.BundleParams;
import app.comic.request.BookLikeRequest;
import app.comic.request.BookUnlikeRequest;
import app.ui.callback.SystemBarsController;
import app.ui.callback.ChapterShelfAddCallback;
import app.ui.callback.ChapterShelfRemoveCallback;
import app.util.CollectionUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import java.util.List;

public class ChapterInfoActivity extends CommonBaseActivity {
    @BindView(R.id.bottom_bar)
    public LinearLayout bottomBar;
    @BindView(R.id.gesture_pager)
    public GesturePagerView gesturePagerView;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;
    @BindView(R.id.iv_chapter_prev)
    public ImageView ivChapterPrev;
    @BindView(R.id.iv_chapter_next)
    public ImageView ivChapterNext;
    @BindView(R.id.sb_chapter_progress)
    public SeekBar sbChapterProgress;
    @BindView(R.id.tv_chapter_add)
    public TextView tvChapterAdd;
    public SystemBarsController controlsHelper;
    public BookInfo bookInfo;
    public String bookId;
    /**
     * Holds the chapter idx requested by the Intent, not a pager position.
     */
    public int chapterIndex;
    public ChapterPagerAdapter chapterAdapter;
    public ChapterInfoViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The short-edges cutout mode lets content draw into the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(params);
        }

        View decorView = this.getWindow().getDecorView();
        // Root insets exist only once the decor view is attached, hence the post. The posted code
        // also runs after ButterKnife.bind below has set bottomBar. The padding is needed because
        // applyWindowStyle turns off decor fitting, so the toolbar and bottom bar would otherwise
        // sit under the status and navigation bars.
        decorView.post(() -> {
            WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(decorView);
            if (windowInsets != null) {
                int statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                int navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                this.toolbar.setPadding(0, statusBarHeight, 0, 0);
                this.bottomBar.setPadding(0, 0, 0, navigationBarHeight);
            }

        });
        // CommonBaseActivity overrides setContentView, so this layout is inflated into the base
        // layout's container.
        this.setContentView(R.layout.activity_chapter_info);
        ButterKnife.bind(this);
        this.viewModel = (new ViewModelProvider(this)).get(ChapterInfoViewModel.class);
        this.controlsHelper = new SystemBarsController(this);
        // If the extra is missing, or has no info or no chapters, everything below is skipped. The
        // pager then has no adapter and no result is set.
        this.bookInfo = this.getIntent().getParcelableExtra("data");
        if (this.bookInfo != null && this.bookInfo.getInfo() != null && !CollectionUtils.isEmpty(this.bookInfo.getChapters())) {
            this.bookId = this.getIntent().getStringExtra("id");
            // An empty or absent "id" extra falls back to the id stored in the book info.
            if (TextUtils.isEmpty(this.bookId)) {
                this.bookId = this.bookInfo.getInfo().getId();
            }

            this.chapterIndex = this.getIntent().getIntExtra("index", 0);
            this.chapterAdapter = new ChapterPagerAdapter(this, this.bookInfo);
            // The maximum is count minus one, so progress equals the pager position. With 120
            // chapters the range is 0 to 119.
            this.sbChapterProgress.setMax(this.chapterAdapter.getItemCount() - 1);
            this.sbChapterProgress.setOnSeekBarChangeListener(new ProgressSeekListener());
            // This fires for programmatic setCurrentItem calls as well as for swipes, so every
            // kind of jump refreshes the chapter UI.
            this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    selectPage(ChapterInfoActivity.this, position);
                }
            });
            // ViewPager2 keeps its RecyclerView as its first child. Turning off prefetch stops the
            // neighbouring chapter fragment from being built ahead of time.
            RecyclerView recyclerView = (RecyclerView)this.viewPager.getChildAt(0);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm != null) {
                lm.setItemPrefetchEnabled(false);
            }

            // The adapter is set before the jump. When findChapterPosition returns 0 or -1 (idx
            // not found), the pager stays on the first chapter.
            this.viewPager.setAdapter(this.chapterAdapter);
            int realIndex = this.findChapterPosition(this.chapterIndex);
            if (realIndex > 0) {
                this.viewPager.setCurrentItem(realIndex, false);
            }

            // liked == 1 means the book is on the shelf, so the button offers removal. The same
            // label and icon pairs are reused in the shelf result handlers.
            if (this.bookInfo.getLiked() == 1) {
                this.tvChapterAdd.setText("移出书架");
                this.tvChapterAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shelf_remove, 0, 0);
            } else {
                this.tvChapterAdd.setText("加入书架");
                this.tvChapterAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shelf_add, 0, 0);
            }

            // When not expanded, taps are ignored and the bars are hidden and locked. When
            // expanded, the bars become toggleable again but are not shown automatically.
            this.viewModel.getExpanded().observe(this, (expanded) -> {
                if (expanded) {
                    this.gesturePagerView.setEnabled(true);
                    this.controlsHelper.setBarsEnabled(true);
                } else {
                    this.gesturePagerView.setEnabled(false);
                    this.controlsHelper.setBarsHidden(true);
                    this.controlsHelper.setBarsEnabled(false);
                }

            });
            // With auto paging on, top and bottom taps scroll the chapter (see tryPageUp and
            // tryPageDown). Otherwise every zone just toggles the bars.
            this.gesturePagerView.setOnRangeTapListener(new GesturePagerView.OnRangeTapListener() {
                @Override
                public void onTopTap() {
                    if (Prefs.isAutoPage()) {
                        ChapterInfoActivity.this.tryPageUp();
                    } else {
                        ChapterInfoActivity.this.toggleControls();
                    }

                }

                @Override
                public void onMiddleTap() {
                    ChapterInfoActivity.this.toggleControls();
                }

                @Override
                public void onBottomTap() {
                    if (Prefs.isAutoPage()) {
                        ChapterInfoActivity.this.tryPageDown();
                    } else {
                        ChapterInfoActivity.this.toggleControls();
                    }

                }
            });
            // RESULT_OK is reported only when a valid book was opened.
            this.setResult(RESULT_OK);
        }

    }

    @Override
    public void applyWindowStyle() {
        StatusBarUtils.setStatusBarFlags(this, true, true);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setNavigationBarColor(this, Color.TRANSPARENT, true);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_chapter_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every other item, including the toolbar's home button, goes to the base class, which
        // finishes the activity on home.
        if (item.getItemId() == R.id.action_help) {
            Intent intent = new Intent(this, HelperActivity.class);
            this.startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void toggleControls() {
        if (this.controlsHelper != null) {
            this.controlsHelper.toggleBars();
        }

    }

    @OnClick(R.id.iv_chapter_next)
    public void pageDown() {
        // goToPage drops the move when the target reaches the item count, so next on the last
        // chapter does nothing.
        int toPosition = this.viewPager.getCurrentItem() + 1;
        this.goToPage(toPosition);
    }

    @OnClick(R.id.iv_chapter_prev)
    public void pageUp() {
        // Steps one position back. goToPage checks only the upper bound before moving.
        int toPosition = this.viewPager.getCurrentItem() - 1;
        this.goToPage(toPosition);
    }

    public void setControlsVisible(boolean visible) {
        if (this.controlsHelper != null) {
            this.controlsHelper.setBarsHidden(!visible);
        }

    }

    /**
     * Jumps without animation. It does nothing while bookInfo or the adapter is null.
     */
    public void goToPage(int item) {
        if (this.chapterAdapter != null && item < this.chapterAdapter.getItemCount()) {
            if (this.bookInfo != null) {
                this.viewPager.setCurrentItem(item, false);
            }

        }
    }

    /**
     * The current chapter scrolls first. Only when scrollPageDown returns false does the pager
     * move to the next chapter. Nothing happens when the fragment has not been created.
     */
    public void tryPageDown() {
        ChapterInfoFragment fragment = this.currentFragment();
        if (fragment != null && !fragment.scrollPageDown()) {
            this.pageDown();
        }

    }

    /**
     * Mirror of tryPageDown: a false result from scrollPageUp moves back one chapter.
     */
    public void tryPageUp() {
        ChapterInfoFragment fragment = this.currentFragment();
        if (fragment != null && !fragment.scrollPageUp()) {
            this.pageUp();
        }

    }

    @OnClick(R.id.tv_chapter_add)
    public void chapterAdd() {
        if (this.bookInfo != null) {
            if (this.bookInfo.getLiked() == 1) {
                (new BookUnlikeRequest(this)).load(BundleParams.fromActivity(this), new ChapterShelfRemoveCallback(this));
            } else {
                (new BookLikeRequest(this)).load(BundleParams.fromActivity(this), new ChapterShelfAddCallback(this));
            }

        }
    }

    /**
     * A failed result leaves liked, the label and the icon unchanged, and no toast is shown.
     */
    public void onAddToShelfResult(Result result) {
        if (result.isSuccess()) {
            this.bookInfo.setLiked(1);
            this.tvChapterAdd.setText("移出书架");
            this.tvChapterAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shelf_remove, 0, 0);
            ToastUtils.showToast(this, "已加入到书架");
        }

    }

    /**
     * Resets liked to 0 so the next tap on the button takes the add path again.
     */
    public void onRemoveFromShelfResult(Result result) {
        if (result.isSuccess()) {
            this.bookInfo.setLiked(0);
            this.tvChapterAdd.setText("加入书架");
            this.tvChapterAdd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_shelf_add, 0, 0);
            ToastUtils.showToast(this, "已从书架移出");
        }

    }

    @OnClick(R.id.tv_book_catalog)
    public void bookCatalog() {
        if (this.bookInfo != null && this.bookInfo.getInfo() != null) {
            Bundle args = new Bundle();
            args.putString("id", this.bookInfo.getInfo().getId());
            args.putParcelable("data", this.bookInfo);
            ChapterListSheetFragment fragment = new ChapterListSheetFragment();
            // The sheet reports a chapter, whose idx is mapped to a position. Unknown chapters and
            // the current one are ignored. This is the only jump that animates.
            fragment.setOnItemClickListener((chapter) -> {
                int position = this.findChapterPosition(chapter.getIdx());
                if (position != -1 && this.viewPager.getCurrentItem() != position) {
                    this.viewPager.setCurrentItem(position);
                }

            });
            fragment.setArguments(args);
            fragment.show(this.getSupportFragmentManager(), null);
        }

    }

    @OnClick(R.id.tv_chapter_setting)
    public void chapterSetting() {
        ChapterInfoSettingFragment fragment = new ChapterInfoSettingFragment();
        fragment.setListener((setting) -> {
            ChapterInfoFragment fragment1 = this.currentFragment();
            if (fragment1 != null) {
                fragment1.reload();
            }

        });
        fragment.show(this.getSupportFragmentManager(), "setting");
    }

    @Override
    public void onBackPressed() {
        if (this.controlsHelper.isBarsEnabled() && this.controlsHelper.isBarsHidden()) {
            this.controlsHelper.setBarsHidden(false);
        } else {
            super.onBackPressed();
        }

    }

    public static void selectPage(ChapterInfoActivity activity, int position) {
        activity.updateChapterUi(position);
    }

    /**
     * viewPos is a pager position. The view model receives the chapter's idx instead. The
     * prev/next buttons are disabled at the ends: with 10 chapters, position 9 disables next and
     * position 0 disables prev.
     */
    public final void updateChapterUi(int viewPos) {
        Chapter chapter = this.bookInfo.getChapters().get(viewPos);
        // Setting the title is posted to the toolbar's queue rather than applied immediately.
        this.toolbar.post(() -> {
            this.toolbar.setTitle(chapter.getName());
        });
        this.sbChapterProgress.setProgress(viewPos);
        this.viewModel.setChapterIndex(chapter.getIdx());
        this.ivChapterPrev.setEnabled(viewPos > 0);
        this.ivChapterNext.setEnabled(viewPos < this.chapterAdapter.getItemCount() - 1);
    }

    /**
     * Linear scan that returns the first position whose chapter idx matches, or -1 when none
     * matches or there is no book.
     */
    public final int findChapterPosition(int chapterIndex) {
        if (this.bookInfo != null) {
            List<Chapter> chapters = this.bookInfo.getChapters();

            for(int position = 0; position < chapters.size(); ++position) {
                if (chapterIndex == chapters.get(position).getIdx()) {
                    return position;
                }
            }
        }

        return -1;
    }

    public ChapterInfoFragment currentFragment() {
        // ChapterPagerAdapter does not override getItemId, so the item id equals the position.
        // The lookup returns null when that fragment has not been created yet.
        int current = this.viewPager.getCurrentItem();
        // FragmentStateAdapter tags its fragments with "f" followed by the item id
        return (ChapterInfoFragment)this.getSupportFragmentManager().findFragmentByTag("f" + current);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_overlay;
    }

    /**
     * Applies only where the user lets go, so dragging does not jump through every chapter along
     * the way.
     */
    public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        // -1 means the user has not moved the thumb during the current touch
        public int pendingProgress;

        public ProgressSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                this.pendingProgress = progress;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            this.pendingProgress = -1;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A touch that never moved the thumb leaves -1, so no jump happens. The reset prepares
            // for the next touch.
            if (this.pendingProgress >= 0) {
                ChapterInfoActivity.this.viewPager.setCurrentItem(this.pendingProgress, false);
            }
            this.pendingProgress = -1;
        }
    }

    /**
     * Reads the chapter list from bookInfo on every call, so the page count always matches the
     * current list.
     */
    public static class ChapterPagerAdapter extends FragmentStateAdapter {
        public final BookInfo bookInfo;

        public ChapterPagerAdapter(@NonNull FragmentActivity fragmentActivity, BookInfo bookInfo) {
            super(fragmentActivity);
            this.bookInfo = bookInfo;
        }

        @Override
        @NonNull
        public Fragment createFragment(int position) {
            // Each fragment receives the chapter's bid as "id" and its idx as "index", not the
            // pager position.
            Chapter chapter = this.getItem(position);
            Bundle args = new Bundle();
            args.putString("id", chapter.getBid());
            args.putInt("index", chapter.getIdx());
            ChapterInfoFragment fragment = new ChapterInfoFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return this.bookInfo.getChapters().size();
        }

        public Chapter getItem(int position) {
            return this.bookInfo.getChapters().get(position);
        }
    }
}

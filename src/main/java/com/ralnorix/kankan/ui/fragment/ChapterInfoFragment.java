/*
 * Shows one comic chapter as a scrolling list of images, or an unlock panel with cost and coin
 * balance when the chapter is not free. onViewCreated binds the views, wires the scroll listeners,
 * reads the "index" argument and starts a ChapterInfoRequest. Its result arrives in onNext, which
 * builds the image adapter and chooses between the unlock and buy controls. A ChapterInfoViewModel
 * scoped to the host activity carries the current chapter index in and the expanded flag out.
 * Unlocking, a successful return from payment, and reload() all rerun the same load and replace
 * the loading layout's retry task.
 */
package com.ralnorix.kankan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Book;
import com.ralnorix.kankan.data.entity.ChapterInfo;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.UserWallet;
import com.ralnorix.kankan.data.vm.ChapterInfoViewModel;
import com.ralnorix.kankan.ui.activity.ChapterInfoActivity;
import com.ralnorix.kankan.ui.activity.PaymentActivity;
import com.ralnorix.kankan.ui.listadapter.ChapterImageAdapter;
import com.ralnorix.kankan.ui.widget.LoadingLayout;

import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.paging.Params;
import app.paging.Reload;
import app.comic.request.ChapterInfoRequest;
import app.comic.request.ChapterPurchaseRequest;
import app.paging.ui.LoadingBinder;
import session.Prefs;
import session.Session;
import app.util.ToastUtils;

import java.util.Locale;

public class ChapterInfoFragment extends BaseFragment implements LoadObserver<ChapterInfo> {

    @BindView(R.id.layout_loading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.list)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_chapter_footer)
    public TextView tvChapterFooter;
    @BindView(R.id.layout_chapter_unlock)
    public ConstraintLayout chapterUnlock;

    @BindView(R.id.tv_chapter_name)
    public TextView tvChapterName;
    @BindView(R.id.tv_book_name)
    public TextView tvBookName;
    @BindView(R.id.tv_required_coins)
    public TextView tvRequiredCoins;
    @BindView(R.id.tv_balance_coins)
    public TextView tvBalanceCoins;
    @BindView(R.id.tv_insuff)
    public TextView tvInsuff;
    @BindView(R.id.tv_auto_unlock)
    public TextView tvAutoUnlock;
    @BindView(R.id.btn_unlock)
    public Button btnUnlock;
    @BindView(R.id.btn_buy)
    public Button btnBuy;
    @BindView(R.id.btn_vip)
    public Button btnVip;

    /**
     * Fragment arguments, read once in onViewCreated and reused for every later load of this
     * chapter.
     */
    public Params args;
    public ChapterInfoRequest presenter;
    public ChapterInfoViewModel viewModel;

    /**
     * This fragment's chapter index from the "index" argument, or -1 when it is absent; at -1
     * every index update from the view model is ignored.
     */
    public int chapterIndex;
    /**
     * Replaced on each successful load and null until the first onNext, so the view model observer
     * checks it before switching modes.
     */
    public ChapterImageAdapter imageAdapter;

    public ChapterInfoFragment() {
        super(R.layout.layout_chapter_info);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Any single scroll change of more than 20 in vertical position asks the host to hide its
        // controls; the cast assumes the host is a ChapterInfoActivity.
        recyclerView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (Math.abs(y - oldY) > 20) {
                ChapterInfoActivity activity = (ChapterInfoActivity) getActivity();
                if (activity != null) {
                    activity.setControlsVisible(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Keeps the footer at "name position/count" based on the last visible item, e.g.
                // last visible position 4 with 12 images gives "Name 5/12".
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int position = layoutManager.findLastVisibleItemPosition();
                    // -1 means no last visible item was found, so the first visible one is tried
                    // instead.
                    if (position == -1) {
                        position = layoutManager.findFirstVisibleItemPosition();
                    }
                    int count = imageAdapter.getItemCount();
                    String pageTxt = String.format(Locale.getDefault(), "%s %d/%d", tvChapterName.getText(), position + 1, count);
                    tvChapterFooter.setText(pageTxt);
                }
            }
        });
        args = BundleParams.fromFragment(this);
        chapterIndex = args.getOr("index", -1);

        // Scoped to the activity rather than the fragment, so the chapter index and expanded flag
        // are shared with the activity and its other fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(ChapterInfoViewModel.class);
        viewModel.getChapterIndex().observe(getViewLifecycleOwner(), index -> {
            if (chapterIndex == -1 || index == null) return;

            // When this chapter comes before the observed one (e.g. this is 3, observed is 5), the
            // layout is reversed so position 0 sits at the bottom, and the adapter is put in
            // reversed mode; the adapter is only refreshed when its mode actually changes.
            if (chapterIndex < index) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    if (!layoutManager.getReverseLayout()) {
                        layoutManager.setReverseLayout(true);
                    }
                    if (imageAdapter != null && !imageAdapter.isReversed()) {
                        imageAdapter.setReversed(true);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            } else if (chapterIndex > index) {
                // For a later chapter both the layout and the adapter go back to normal order;
                // equal indices change neither.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    if (layoutManager.getReverseLayout()) {
                        layoutManager.setReverseLayout(false);
                    }
                    if (imageAdapter != null && imageAdapter.isReversed()) {
                        imageAdapter.setReversed(false);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Runs for every update that was not ignored, equal indices included; in a reversed
            // layout position 0 is at the bottom edge.
            recyclerView.scrollToPosition(0);
        });

        presenter = new ChapterInfoRequest(this);
        // LoadingBinder ties the loading layout's states to this fragment as observer, and the
        // returned Reload becomes the action the loading layout repeats on retry.
        Reload reload = presenter.load(args, LoadingBinder.bind(loadingLayout, this));
        loadingLayout.setRetryTask(reload);

        // The toggle starts from the stored preference; autoUnlock keeps view and preference in
        // step afterwards.
        boolean isAutoUnlock = Prefs.isAutoUnlock();
        tvAutoUnlock.setSelected(isAutoUnlock);

        // Shrinks the bracketed part of the VIP label, brackets included, to 10dip. In "VIP (x)"
        // '(' is at 4 and ')' at 6, so the span runs from 4 to 7 exclusive. A '(' at position 0, a
        // missing bracket, or ')' before '(' leaves the text as it is.
        String vipText = btnVip.getText().toString();
        int vipIndex1 = vipText.indexOf('(');
        int vipIndex2 = vipText.indexOf(')');
        if (vipIndex1 > 0 && vipIndex2 > vipIndex1) {
            SpannableString ss = new SpannableString(vipText);
            ss.setSpan(new AbsoluteSizeSpan(10, true), vipIndex1, vipIndex2 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            btnVip.setText(ss);
        }
    }

    @OnClick(R.id.btn_bar_back)
    public void back() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Unlocking needs a session; when logged out, requestUnlock is handed to the login dialog as
     * its follow-up action.
     */
    @OnClick(R.id.btn_unlock)
    public void unlock() {
        if (Session.isLoggedIn()) {
            requestUnlock();
        } else {
            Session.showLoginDialog(requireContext(), this::requestUnlock);
        }
    }

    /**
     * Flips the selected state and the stored preference together so they cannot drift apart.
     */
    @OnClick(R.id.tv_auto_unlock)
    public void autoUnlock() {
        if (tvAutoUnlock.isSelected()) {
            tvAutoUnlock.setSelected(false);
            Prefs.setAutoUnlock(false);
        } else {
            tvAutoUnlock.setSelected(true);
            Prefs.setAutoUnlock(true);
        }
    }

    /**
     * Opens PaymentActivity with "index" "1" under request code 8, the code onActivityResult
     * checks before reloading; logged-out users get the login dialog with the same launch as
     * follow-up.
     */
    @OnClick(R.id.btn_buy)
    public void buy() {
        if (Session.isLoggedIn()) {
            Intent intent = new Intent(requireContext(), PaymentActivity.class);
            intent.putExtra("index", "1");
            startActivityForResult(intent, 8);
        } else {
            Session.showLoginDialog(requireContext(), () -> {
                Intent intent = new Intent(requireContext(), PaymentActivity.class);
                intent.putExtra("index", "1");
                startActivityForResult(intent, 8);
            });
        }
    }

    /**
     * Same flow as buy, but passes "index" "0".
     */
    @OnClick(R.id.btn_vip)
    public void vip() {
        if (Session.isLoggedIn()) {
            Intent intent = new Intent(requireContext(), PaymentActivity.class);
            intent.putExtra("index", "0");
            startActivityForResult(intent, 8);
        } else {
            Session.showLoginDialog(requireContext(), () -> {
                Intent intent = new Intent(requireContext(), PaymentActivity.class);
                intent.putExtra("index", "0");
                startActivityForResult(intent, 8);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 8 reloads; a cancelled payment or any other request leaves
        // the screen as it is.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            Reload reload = presenter.load(args, LoadingBinder.bind(loadingLayout, this));
            loadingLayout.setRetryTask(reload);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isShown is true only when the panel and all its ancestors are visible, so the flag comes
        // out false while the unlock panel is on screen, the same mapping onNext applies.
        if (chapterUnlock.isShown()) {
            viewModel.setExpanded(false);
        } else {
            viewModel.setExpanded(true);
        }
    }

    // Loads the chapter again once the request, its params and the views are available.
    public void reload() {
        if (presenter != null && args != null && loadingLayout != null) {
            // Each call replaces the retry task, so a retry always repeats the latest load.
            Reload reload = presenter.load(args, LoadingBinder.bind(loadingLayout, this));
            loadingLayout.setRetryTask(reload);
        }
    }

    /**
     * Sends a purchase request built from the fragment arguments. The unlock button stays disabled
     * from onStart to onFinish, so taps during the request do nothing. On success the chapter is
     * loaded again and onNext redraws with the new state; otherwise the returned message is shown
     * as a toast. Errors are only logged.
     */
    public final void requestUnlock() {
        new ChapterPurchaseRequest(this).load(BundleParams.fromFragment(this), new LoadObserver<Result>() {
            @Override
            public void onStart() {
                btnUnlock.setEnabled(false);
            }

            @Override
            public void onNext(Result data) {
                if (data.isSuccess()) {
                    Reload reload = presenter.load(args, LoadingBinder.bind(loadingLayout, ChapterInfoFragment.this));
                    loadingLayout.setRetryTask(reload);
                } else {
                    ToastUtils.showToast(ChapterInfoFragment.this, data.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ObserverKt.logError(this, throwable);
            }

            @Override
            public void onFinish() {
                btnUnlock.setEnabled(true);
            }
        });
    }

    @Override
    public void onNext(ChapterInfo data) {
        // The footer is reset to page 1 of the image count for the new adapter.
        imageAdapter = new ChapterImageAdapter(requireContext(), data.getImages(), data.getVersion());
        recyclerView.setAdapter(imageAdapter);

        tvChapterName.setText(data.getName());

        String pageTxt = String.format(Locale.getDefault(), "%s %d/%d", data.getName(), 1, data.getImages().length);
        tvChapterFooter.setText(pageTxt);

        Book book = data.getBook();
        if (book != null) {
            tvBookName.setText(String.format(Locale.getDefault(), "作品：%s", book.getName()));
        }
        UserWallet wallet = data.getWallet();
        // A missing wallet counts as 0 coins, so any cost above 0 lands in the insufficient
        // branch.
        int coins = 0;
        if (wallet != null) {
            coins = wallet.getCoin();
        }
        tvRequiredCoins.setText(String.format(Locale.getDefault(), "解锁需要： %d书币", data.getCost()));
        tvBalanceCoins.setText(String.format(Locale.getDefault(), "%d书币", coins));
        // Cost 30 with 20 coins shows buy and the insufficient notice and hides unlock and
        // auto-unlock; exactly 30 coins is enough for the unlock branch.
        if (coins < data.getCost()) {
            btnUnlock.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);
            tvInsuff.setVisibility(View.VISIBLE);
            tvAutoUnlock.setVisibility(View.GONE);
        } else {
            btnUnlock.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
            tvInsuff.setVisibility(View.GONE);
            tvAutoUnlock.setVisibility(View.VISIBLE);
        }
        // A free value of 0 shows the unlock panel and reports collapsed; any other value hides
        // the panel and reports expanded.
        if (data.getFree() == 0) {
            chapterUnlock.setVisibility(View.VISIBLE);
            viewModel.setExpanded(false);
        } else {
            chapterUnlock.setVisibility(View.GONE);
            viewModel.setExpanded(true);
        }
    }

    /**
     * Scrolls by three quarters of the list height while more content lies below, so part of the
     * previous screen stays visible; a 1600 px list moves 1200 px. Returns false at the bottom so
     * the caller can tell nothing moved.
     */
    public boolean scrollPageDown() {
        if (recyclerView != null && recyclerView.canScrollVertically(1)) {
            int pageHeight = recyclerView.getMeasuredHeight();
            recyclerView.smoothScrollBy(0, pageHeight * 3 / 4);
            return true;
        }
        return false;
    }

    /**
     * Integer division rounds toward zero, so a 1601 px list moves -4803/4 = -1200 px.
     */
    public boolean scrollPageUp() {
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            int pageHeight = recyclerView.getMeasuredHeight();
            recyclerView.smoothScrollBy(0, -pageHeight * 3 / 4);
            return true;
        }
        return false;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }
}

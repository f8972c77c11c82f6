/*
 * Bottom sheet shown for a locked chapter. It loads the lock details, shows the price, the balance
 * and a VIP bar, and offers either unlocking with coins or recharging. The lock request runs when
 * the view is created and again after a successful return from the payment screen; in the second
 * case awaitingPayment tells onNext to treat a VIP result as an unlock. Outcomes reach the host
 * through UnlockCallback, with 1 for unlocked and -1 for a failed purchase, and the click handlers
 * are attached by the matching view binding class.
 */
package com.ralnorix.kankan.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.ChapterLock;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.ui.activity.PaymentActivity;
import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.ralnorix.kankan.ui.widget.VipBar;

import session.Session;
import app.paging.LoadObserver;
import app.paging.BundleParams;
import app.paging.ObserverKt;
import app.comic.request.ChapterLockRequest;
import app.comic.request.ChapterPurchaseRequest;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

/**
 * 章节上锁
 */
public class ChapterLockSheetFragment extends BottomSheetBaseFragment implements LoadObserver<ChapterLock> {
    @BindView(R.id.vip_bar)
    public VipBar vipBar;
    @BindView(R.id.tv_lock_price)
    public TextView tvLockPrice;
    @BindView(R.id.tv_user_coins)
    public TextView tvUserCoins;
    @BindView(R.id.btn_unlock)
    public LoadingButton btnUnlock;
    @BindView(R.id.btn_recharge)
    public LoadingButton btnRecharge;

    /**
     * Optional listener told of unlock outcomes; every call site checks it for null, so a sheet
     * without one still works.
     */
    public UnlockCallback unlockListener;
    /**
     * Set in onViewCreated and null before that, which is why onActivityResult checks it before
     * reloading.
     */
    public ChapterLockRequest presenter;

    /**
     * Set just before the post-payment reload and cleared by the first onNext that follows, so
     * only that response can unlock automatically.
     */
    public boolean awaitingPayment;

    public ChapterLockSheetFragment() {
        super(R.layout.fragment_chapter_lock);
    }

    /**
     * Dismisses with state loss allowed, so closing still works after the host's state has been
     * saved.
     */
    @OnClick
    public void close() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code recharge uses to start PaymentActivity; a cancelled or failed
        // payment leaves the sheet as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                awaitingPayment = true;
                presenter.load(BundleParams.fromFragment(this), this);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Outside touches are disabled and the back key is consumed here, so the sheet only leaves
        // through close(), from the close button or the back key.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    close();
                    return true;
                }
                return false;
            });
        }
        presenter = new ChapterLockRequest(this);
        presenter.load(BundleParams.fromFragment(this), this);
    }

    @OnClick
    public void recharge() {
        // A logged-out user is asked to log in first, and the payment screen then opens from the
        // login dialog's callback with the same request code.
        if (!Session.isLoggedIn()) {
            Session.showLoginDialog(getContext(),
                    () -> this.startActivityForResult(new Intent(requireContext(), PaymentActivity.class), 1)
            );
        } else {
            startActivityForResult(new Intent(requireContext(), PaymentActivity.class), 1);
        }
    }

    @OnClick
    public void unlockChapter() {
        // Purchases the chapter using params built from this fragment; the unlock button stays in
        // its loading state from onStart until onFinish.
        new ChapterPurchaseRequest(this).load(BundleParams.fromFragment(this), new LoadObserver<Result>() {
            @Override
            public void onStart() {
                btnUnlock.setLoading(true);
            }

            @Override
            public void onNext(Result result) {
                // On success the sheet reports 1 and closes. On failure it reports -1, stays open
                // and shows the server's message as a toast.
                if (result.isSuccess()) {
                    if (unlockListener != null) {
                        unlockListener.onUnlockResult(1);
                    }
                    dismissAllowingStateLoss();
                } else {
                    if (unlockListener != null) {
                        unlockListener.onUnlockResult(-1);
                    }
                    ToastUtils.showToast(ChapterLockSheetFragment.this, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ObserverKt.logError(this, throwable);
            }

            @Override
            public void onFinish() {
                btnUnlock.setLoading(false);
            }
        });
    }

    @Override
    public void onNext(ChapterLock chapterLock) {
        // The comparison is strict: a balance of 50 with a price of 80 shows only recharge, while
        // a balance of 80 with a price of 80 shows only unlock.
        if (chapterLock.getBalance() < chapterLock.getPrice()) {
            btnRecharge.setVisibility(View.VISIBLE);
            btnUnlock.setVisibility(View.GONE);
        } else {
            btnRecharge.setVisibility(View.GONE);
            btnUnlock.setVisibility(View.VISIBLE);
        }

        tvLockPrice.setText(NumberFormatUtils.formatCount(chapterLock.getPrice(), 2));
        tvUserCoins.setText(NumberFormatUtils.formatCount(chapterLock.getBalance(), 2));
        // A VIP value above zero hides the VIP bar; zero or less shows it.
        if (chapterLock.getVip() > 0) {
            vipBar.setVisibility(View.GONE);
        } else {
            vipBar.setVisibility(View.VISIBLE);
        }

        // After a payment only a VIP result counts as an unlock; if the payment just raised the
        // balance, the sheet stays open with its buttons refreshed.
        if(awaitingPayment) {
            awaitingPayment = false;
            if(chapterLock.getVip() > 0) {
                if(unlockListener != null) {
                    unlockListener.onUnlockResult(1);
                }
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ObserverKt.logError(this, throwable);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }

    public interface UnlockCallback {
        void onUnlockResult(int status);
    }
}

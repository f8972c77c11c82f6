/*
 * Attaches the lock sheet's views and click handlers. The VIP bar and the recharge button both
 * call recharge, the unlock button calls unlockChapter and the close button calls close. Views are
 * looked up as required, so a missing id or a wrong type throws with the described field or method
 * in the message. Every handler is a ButterKnife DebouncingOnClickListener, which drops further
 * clicks until the current one has been handled, so a quick double tap cannot start two purchases.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.ralnorix.kankan.ui.widget.VipBar;

public class ChapterLockSheetFragment_ViewBinding implements Unbinder {
    @UiThread
    public ChapterLockSheetFragment_ViewBinding(final ChapterLockSheetFragment target, View source) {
        View view;
        // The view is fetched once, then cast for the field and given its listener, so the field
        // and the handler share one lookup.
        view = Utils.findRequiredView(source, R.id.vip_bar, "field 'vipBar' and method 'recharge'");
        target.vipBar = Utils.castView(view, R.id.vip_bar, "field 'vipBar'", VipBar.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge();
            }
        });
        target.tvLockPrice = Utils.findRequiredViewAsType(source, R.id.tv_lock_price, "field 'tvLockPrice'", TextView.class);
        target.tvUserCoins = Utils.findRequiredViewAsType(source, R.id.tv_user_coins, "field 'tvUserCoins'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnUnlock' and method 'unlockChapter'");
        target.btnUnlock = Utils.castView(view, R.id.btn_unlock, "field 'btnUnlock'", LoadingButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unlockChapter();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'recharge'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", LoadingButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge();
            }
        });
        // The close button has no field; it is looked up only to receive its click handler.
        Utils.findRequiredView(source, R.id.btn_close, "method 'close'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

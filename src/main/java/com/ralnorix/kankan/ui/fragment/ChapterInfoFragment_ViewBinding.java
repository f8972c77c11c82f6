/*
 * Connects ChapterInfoFragment to its inflated layout. Each annotated field gets the view found
 * under its id in the source view, and the clickable views get listeners that call the fragment's
 * handler methods. The lookups are required ones, so a layout missing one of these ids fails
 * during binding instead of leaving a null field. Every listener is a DebouncingOnClickListener,
 * so rapid repeat taps are dropped. It must run after the layout is inflated and before the
 * fragment touches any of these fields.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingLayout;

public class ChapterInfoFragment_ViewBinding implements Unbinder {
    @UiThread
    public ChapterInfoFragment_ViewBinding(ChapterInfoFragment target, View source) {
        // The quoted description only names the field in the failure message when the id is absent
        // or the view has another type.
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'loadingLayout'", LoadingLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.tvChapterFooter = Utils.findRequiredViewAsType(source, R.id.tv_chapter_footer, "field 'tvChapterFooter'", TextView.class);
        target.chapterUnlock = Utils.findRequiredViewAsType(source, R.id.layout_chapter_unlock, "field 'chapterUnlock'", ConstraintLayout.class);
        target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
        target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tvRequiredCoins = Utils.findRequiredViewAsType(source, R.id.tv_required_coins, "field 'tvRequiredCoins'", TextView.class);
        target.tvBalanceCoins = Utils.findRequiredViewAsType(source, R.id.tv_balance_coins, "field 'tvBalanceCoins'", TextView.class);
        target.tvInsuff = Utils.findRequiredViewAsType(source, R.id.tv_insuff, "field 'tvInsuff'", TextView.class);
        // One lookup serves both the field and the click wiring; castView checks the view's type
        // for the field after the plain lookup.
        View autoUnlock = Utils.findRequiredView(source, R.id.tv_auto_unlock, "field 'tvAutoUnlock' and method 'autoUnlock'");
        target.tvAutoUnlock = Utils.castView(autoUnlock, R.id.tv_auto_unlock, "field 'tvAutoUnlock'", TextView.class);
        autoUnlock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignore) {
                // Routes to autoUnlock, which flips both the view's selected state and the stored
                // preference.
                target.autoUnlock();
            }
        });
        View unlock = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnUnlock' and method 'unlock'");
        target.btnUnlock = Utils.castView(unlock, R.id.btn_unlock, "field 'btnUnlock'", Button.class);
        unlock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignore) {
                target.unlock();
            }
        });
        View buy = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'buy'");
        target.btnBuy = Utils.castView(buy, R.id.btn_buy, "field 'btnBuy'", Button.class);
        buy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignore) {
                target.buy();
            }
        });
        View vip = Utils.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'vip'");
        target.btnVip = Utils.castView(vip, R.id.btn_vip, "field 'btnVip'", Button.class);
        vip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignore) {
                target.vip();
            }
        });
        // The back button gets no field; it is looked up only to attach the handler that finishes
        // the host activity.
        Utils.findRequiredView(source, R.id.btn_bar_back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View ignore) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

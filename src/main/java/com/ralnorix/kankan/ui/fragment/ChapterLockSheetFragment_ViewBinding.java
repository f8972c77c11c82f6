package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.ralnorix.kankan.ui.widget.VipBar;

public class ChapterLockSheetFragment_ViewBinding implements Unbinder {
    @UiThread
    public ChapterLockSheetFragment_ViewBinding(final ChapterLockSheetFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131297089, "field 'vipBar' and method 'recharge'");
        target.vipBar = Utils.castView(view, 2131297089, "field 'vipBar'", VipBar.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge();
            }
        });
        target.tvLockPrice = Utils.findRequiredViewAsType(source, 2131297009, "field 'tvLockPrice'", TextView.class);
        target.tvUserCoins = Utils.findRequiredViewAsType(source, 2131297054, "field 'tvUserCoins'", TextView.class);
        view = Utils.findRequiredView(source, 2131296410, "field 'btnUnlock' and method 'unlockChapter'");
        target.btnUnlock = Utils.castView(view, 2131296410, "field 'btnUnlock'", LoadingButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unlockChapter();
            }
        });
        view = Utils.findRequiredView(source, 2131296403, "field 'btnRecharge' and method 'recharge'");
        target.btnRecharge = Utils.castView(view, 2131296403, "field 'btnRecharge'", LoadingButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge();
            }
        });
        Utils.findRequiredView(source, 2131296388, "method 'close'").setOnClickListener(new DebouncingOnClickListener() {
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

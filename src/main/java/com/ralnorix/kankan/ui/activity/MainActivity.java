/*
 * Hosts the main tab screen. Each child of the tab bar switches a FragmentNavigator to its index,
 * and the child at the navigator's current index is marked selected. The navigator's state goes
 * through the saved-instance Bundle, so the chosen tab survives recreation. On first creation
 * only, it requests upgrade info and a popup list; handleResult shows an UpgradeDialog and
 * handleRefreshResult hands popups to PopupManager.
 */
package com.ralnorix.kankan.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.PopupInfo;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.UpgradeInfo;
import com.ralnorix.kankan.ui.dialog.UpgradeDialog;

import app.comic.request.PopupListRequest;
import app.comic.request.UpgradeInfoRequest;
import app.dialog.callback.PopupManager;
import app.paging.LoadObserver;
import app.ui.callback.FragmentNavigator;
import app.ui.callback.MainUpgradeCallback;
import app.ui.callback.MainPopupCallback;
import app.util.StatusBarUtils;

import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    public FragmentNavigator navigator;
    public ViewGroup tabBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setStatusBarFlags(this, false, true);

        tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // A final copy per iteration lets each listener pass its own index, e.g. the third
            // child selects tab 2.
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(v -> selectTab(index));
        }
        navigator = new FragmentNavigator(getSupportFragmentManager());
        navigator.restoreState(savedInstanceState);
        // Runs after restoreState; Math.max clamps a negative currentIndex, e.g. -1, to tab 0.
        selectTab(Math.max(navigator.currentIndex, 0));

        // Skipped when recreated from saved state, so the upgrade check and popup list are
        // requested only on a fresh creation.
        if (savedInstanceState == null) {
            new UpgradeInfoRequest(this).load(null, (LoadObserver) new MainUpgradeCallback(this));
            new PopupListRequest(this).load(null, (LoadObserver) new MainPopupCallback(this));
        }
    }

    public void selectTab(int index) {
        navigator.selectTab(index);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Highlights by navigator.currentIndex read after selectTab, not by the requested
            // index, so the bar shows the tab the navigator settled on.
            tabBar.getChildAt(i).setSelected(i == navigator.currentIndex);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate so the navigator can restore its tab after
        // recreation.
        navigator.saveState(outState);
    }

    /** 版本升级检查的结果 */
    public void handleResult(Result result) {
        // A null payload shows no dialog; otherwise it is cast to UpgradeInfo.
        if (result.getData() != null) {
            UpgradeDialog.show(this, (UpgradeInfo) result.getData());
        }
    }

    /** 启动弹窗列表 */
    public void handleRefreshResult(Result result) {
        // The payload is cast unchecked to List<PopupInfo> and passed with null as the third
        // argument.
        PopupManager.getInstance().showPopups(this, (List<PopupInfo>) result.getData(), null);
    }
}

/*
 * Shows billing records in three swipeable tabs. Two BillListFragment instances receive a "type"
 * argument, 0 for the first tab and 1 for the second. An OrderListFragment fills the third tab.
 * The titles given to addPage are read back by position to label the tabs. The TabBoldListener
 * reacts to tab selection changes.
 */
package com.ralnorix.kankan.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.fragment.BillListFragment;
import com.ralnorix.kankan.ui.fragment.OrderListFragment;
import com.ralnorix.kankan.ui.widget.FragmentPagerStateAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import session.BundleUtils;
import app.widget.callback.TabBoldListener;

public class BillListActivity extends CommonBaseActivity {
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        ButterKnife.bind(this);

        // The pages keep their add order: position 0 is 支出 (type 0), 1 is 收入 (type 1) and 2 is 充值.
        FragmentPagerStateAdapter adapter = new FragmentPagerStateAdapter(this);
        Fragment pay = new BillListFragment();
        pay.setArguments(BundleUtils.buildBundleInt("type", 0));
        adapter.addPage("支出", pay);
        Fragment income = new BillListFragment();
        income.setArguments(BundleUtils.buildBundleInt("type", 1));
        adapter.addPage("收入", income);
        adapter.addPage("充值", new OrderListFragment());
        // The adapter must be set before the mediator attaches, because attach() throws
        // IllegalStateException when ViewPager2 has no adapter.
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabBoldListener());
        // attach() creates one tab per adapter page and keeps the tabs and pages selected in step.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(adapter.getPageTitle(position))).attach();
    }

    @Override
    public boolean shouldShowDividers() {
        return false;
    }
}

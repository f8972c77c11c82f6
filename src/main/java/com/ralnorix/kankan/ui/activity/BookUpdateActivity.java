/*
 * Builds a pager of 31 daily tabs, running from 30 days ago up to today, with the day taken from
 * the server clock rather than the device. Each tab is a BookUpdateListFragment whose "id"
 * argument is that day as a yyyy-MM-dd string. The tab strip is linked to the pager through
 * TabLayoutMediator. The screen opens on the last tab, which is today.
 */
package com.ralnorix.kankan.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.BookSort;
import com.ralnorix.kankan.ui.fragment.BookUpdateListFragment;
import com.ralnorix.kankan.ui.widget.FragmentPagerStateAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import session.BundleUtils;
import session.ServerClock;
import app.widget.callback.TabBoldListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BookUpdateActivity extends CommonBaseActivity {
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;

    /**
     * Must run after ButterKnife.bind, because it uses tabLayout and viewPager. The list is built
     * newest first (today, then each earlier day) and is then reversed.
     */
    public final void setupDateTabs() {
        Calendar recentDate = Calendar.getInstance();
        // Zeroing the time of day
        // moves the instant to local midnight of the server's current day, so the later one-day
        // steps stay on day boundaries.
        recentDate.setTimeInMillis(ServerClock.getInstance().getServerTime());
        recentDate.set(Calendar.HOUR_OF_DAY, 0);
        recentDate.set(Calendar.MINUTE, 0);
        recentDate.set(Calendar.SECOND, 0);
        recentDate.set(Calendar.MILLISECOND, 0);
        List<BookSort> sortItems = new ArrayList<>();
        BookSort todaySort = new BookSort();
        // Ids carry the year so they stay distinct around New Year. Labels show only month and
        // day, and today's label is the fixed text instead of a date.
        todaySort.setId(formatDate(recentDate.getTimeInMillis(), true));
        todaySort.setName("今天");
        sortItems.add(todaySort);

        // Today plus the previous 30 days
        for(int daysAgo = 1; daysAgo <= 30; ++daysAgo) {
            // Adding -1 crosses month and year boundaries correctly, for
            // example from the first of a month back to the last day of the month before.
            recentDate.add(Calendar.DATE, -1);
            BookSort sort = new BookSort();
            sort.setId(formatDate(recentDate.getTimeInMillis(), true));
            sort.setName(formatDate(recentDate.getTimeInMillis(), false));
            sortItems.add(sort);
        }

        // Oldest first, so today ends up as the last page
        Collections.reverse(sortItems);
        FragmentPagerStateAdapter pagerAdapter = new FragmentPagerStateAdapter(this);
        Iterator<BookSort> iterator = sortItems.iterator();

        while(iterator.hasNext()) {
            BookSort sort = iterator.next();
            BookUpdateListFragment listFragment = new BookUpdateListFragment();
            // The fragment receives only the yyyy-MM-dd id. The visible label stays with the
            // adapter as the page title.
            Bundle arguments = BundleUtils.buildBundleString("id", sort.getId());
            listFragment.setArguments(arguments);
            pagerAdapter.addPage(sort.getName(), listFragment);
        }

        this.viewPager.setAdapter(pagerAdapter);
        // After the reverse, index 30 of the 31 entries is today. Passing false jumps there
        // without a scroll animation.
        this.viewPager.setCurrentItem(sortItems.size() - 1, false);
        // The mediator takes each tab's text from the adapter's page title at the same position,
        // so titles follow the reversed order.
        this.tabLayout.addOnTabSelectedListener(new TabBoldListener());
        (new TabLayoutMediator(this.tabLayout, this.viewPager, (tab, position) -> {
            tab.setText(pagerAdapter.getPageTitle(position));
        })).attach();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_book_update);
        ButterKnife.bind(this);
        this.setupDateTabs();
    }

    @Override
    public boolean shouldShowDividers() {
        return false;
    }

    /**
     * A new SimpleDateFormat is built on every call, using the default locale and time zone. The
     * long is boxed to a Long, which format treats as epoch milliseconds.
     */
    public static String formatDate(long date, boolean includeYear) {
        SimpleDateFormat format = new SimpleDateFormat(includeYear ? "yyyy-MM-dd" : "MM-dd");
        return format.format(date);
    }
}

/*
 * A ViewPager2 adapter over a list of title and fragment pairs filled by addPage, where each
 * position indexes that list. createFragment returns the instance stored for the position instead
 * of building a new one, and page width is left to PageWidthHelper.
 */
package com.ralnorix.kankan.ui.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.widget.callback.PageWidthHelper;
import app.widget.callback.PageWidthProvider;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerStateAdapter extends FragmentStateAdapter implements PageWidthProvider {

    public List<PageEntry> pages = new ArrayList<>();

    public FragmentPagerStateAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentPagerStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Appends to the end, so call order gives the page positions.
     */
    public void addPage(CharSequence title, Fragment fragment) {
        pages.add(new PageEntry(title, fragment));
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getFragment(position);
    }

    /**
     * List.get throws for a position outside 0..size-1.
     */
    public Fragment getFragment(int position) {
        return pages.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public float getPageWidth(int position) {
        return PageWidthHelper.getPageWidth(this, position);
    }

    public static class PageEntry {
        public CharSequence title;
        public Fragment fragment;

        public PageEntry(CharSequence title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}

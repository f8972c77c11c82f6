/*
 * A MagicIndicator bound to a ViewPager2. The constructor installs a CommonNavigator, setAdapter
 * wraps a TitleAdapter in a NavigatorAdapter, and setup registers a callback that forwards page
 * events to the indicator. Page count, title text and title weights come from the pager's
 * RecyclerView adapter when it provides them, and otherwise from the TitleAdapter. Changes in the
 * pager adapter reach the navigator through AdapterObserver, then notifyDataChanged, then the
 * TitleAdapter, then the DataSetObserver that NavigatorAdapter registered. setAdapter must be
 * called for that chain to work.
 */
package com.ralnorix.kankan.ui.widget.magicindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralnorix.kankan.R;

import app.widget.callback.PageWidthProvider;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ViewPagerIndicator extends MagicIndicator {
    /**
     * This is null until setup receives a pager, and null again after setup(null); every reader
     * checks it first.
     */
    @Nullable
    public ViewPager2 viewPager;
    public TitleAdapter adapter;

    /**
     * Created once and reused, so setup can unregister it from the previous pager before
     * registering it with a new one.
     */
    public ViewPager2.OnPageChangeCallback pageChangeListener;
    /**
     * The adapter currently bound; bindAdapter keeps it so it can unregister the observer from it
     * before switching.
     */
    @Nullable
    public RecyclerView.Adapter pagerAdapter;
    public RecyclerView.AdapterDataObserver adapterObserver;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        CommonNavigator navigator = new CommonNavigator(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // adjustMode is read as an int from XML. Any non-zero value turns on the navigator's
        // adjust mode, and the default of 0 leaves it off.
        navigator.setAdjustMode(typedArray.getInt(R.styleable.ViewPagerIndicator_adjustMode, 0) != 0);
        typedArray.recycle();

        setNavigator(navigator);
    }

    /**
     * The observer is first unregistered from the previous adapter, so binding the same adapter
     * twice does not observe it twice. It is registered again only when asked and when the adapter
     * is non-null. notifyDataChanged runs in every case, including null, so the titles refresh.
     */
    public void bindAdapter(@Nullable RecyclerView.Adapter adapter, boolean listenDatasetChanges) {
        if (pagerAdapter != null && adapterObserver != null) {
            pagerAdapter.unregisterAdapterDataObserver(adapterObserver);
        }

        pagerAdapter = adapter;
        if (listenDatasetChanges && adapter != null) {
            if (adapterObserver == null) {
                adapterObserver = new AdapterObserver();
            }
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        notifyDataChanged();
    }

    @Override
    public CommonNavigator getNavigator() {
        // The cast relies on the constructor having installed a CommonNavigator.
        return (CommonNavigator) super.getNavigator();
    }

    public void setAdapter(TitleAdapter adapter) {
        this.adapter = adapter;
        CommonNavigator navigator = getNavigator();
        if (navigator != null) {
            // Each call creates a new NavigatorAdapter, which registers another DataSetObserver on
            // the given TitleAdapter.
            navigator.setAdapter(new NavigatorAdapter(adapter));
        }
    }

    /**
     * The callback is always removed from the previous pager first. Given a pager, setup binds its
     * adapter, if it has one, with change listening. Given null, it clears the adapter binding as
     * well.
     */
    public void setup(ViewPager2 viewPager) {
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        if (viewPager != null) {
            this.viewPager = viewPager;
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                bindAdapter(adapter, true);
            }
            // This syncs the indicator to the current page right away, because the callback is
            // only registered afterwards.
            onPageSelected(viewPager.getCurrentItem());
        } else {
            this.viewPager = null;
            bindAdapter(null, false);
        }

        if(pageChangeListener == null) {
            pageChangeListener = new PageChangeListener();
        }
        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(pageChangeListener);
        }
    }

    /**
     * Only the TitleAdapter is notified, so data changes are dropped until setAdapter has been
     * called.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each ViewPager2 event is passed unchanged to the indicator's method of the same name.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageScrollStateChanged(int state) {
            ViewPagerIndicator.this.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ViewPagerIndicator.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            ViewPagerIndicator.this.onPageSelected(position);
        }
    }

    /**
     * Every kind of change, fine-grained or not, triggers a full title refresh, since counts and
     * titles are read from the pager adapter each time.
     */
    public class AdapterObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            notifyDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataChanged();
        }
    }

    /**
     * The observer registered in the constructor relays the TitleAdapter's change and invalidate
     * signals to this adapter's own observers.
     */
    public final class NavigatorAdapter extends CommonNavigatorAdapter {
        public final TitleAdapter delegate;

        public NavigatorAdapter(TitleAdapter delegate) {
            this.delegate = delegate;
            this.delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    NavigatorAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    NavigatorAdapter.this.notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            IPagerTitleView titleView = delegate.getTitleView(context, index);
            // Only TextView-based title views get the pager's title text and a click handler; any
            // other view is returned as the delegate built it.
            if (titleView instanceof TextView) {
                TextView textView = (TextView) titleView;
                if (viewPager != null) {
                    RecyclerView.Adapter pagerAdapter = viewPager.getAdapter();
                    if (pagerAdapter instanceof PageWidthProvider) {
                        CharSequence pageTitle = ((PageWidthProvider) pagerAdapter).getPageTitle(index);
                        // A null or empty title keeps whatever text the delegate set.
                        if (!TextUtils.isEmpty(pageTitle)) {
                            textView.setText(pageTitle);
                        }
                    }
                }

                // The pager is read at click time, so a pager swapped in by setup is used, and
                // clicks do nothing after setup(null).
                textView.setOnClickListener((view) -> {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                });
            }
            return titleView;
        }

        @Override
        public float getTitleWeight(Context context, int index) {
            // A PageWidthProvider adapter supplies the weight instead of the delegate.
            if (viewPager != null) {
                RecyclerView.Adapter pagerAdapter = viewPager.getAdapter();
                if (pagerAdapter instanceof PageWidthProvider) {
                    return ((PageWidthProvider) pagerAdapter).getPageWidth(index);
                }
            }
            return delegate.getTitleWeight(context, index);
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            return delegate.getIndicator(context);
        }

        @Override
        public int getCount() {
            // The pager adapter's item count wins whenever one is attached, so the number of
            // titles tracks the pages. The delegate's count is used only when there is no pager or
            // adapter.
            if (viewPager != null) {
                RecyclerView.Adapter pagerAdapter = viewPager.getAdapter();
                if (pagerAdapter != null) {
                    return pagerAdapter.getItemCount();
                }
            }
            return delegate.getCount();
        }
    }

    /**
     * The count defaults to 0. NavigatorAdapter uses it only when no pager adapter is attached, so
     * a subclass used without one must override getCount to show any titles.
     */
    public abstract static class TitleAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return 0;
        }
    }
}

/*
 * Hosts the shelf screen: a two-page pager with favorites first and history second, a title
 * indicator and an edit toggle. EditableViewModel, scoped to this fragment, holds the shared
 * state. The child lists fetch it through their parent fragment, watch editing to switch edit mode
 * and watch refreshTrigger to reload. The edit text flips editing and shows the matching label.
 * Each time this fragment is shown again it leaves edit mode and bumps refreshTrigger so both
 * lists reload.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.FragmentPagerStateAdapter;
import com.ralnorix.kankan.ui.widget.magicindicator.ScaleTransitionPagerTitleView;
import com.ralnorix.kankan.ui.widget.magicindicator.ViewPagerIndicator;

import session.BundleUtils;
import app.util.StatusBarUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ShelfFragment extends BaseFragment {
    @BindView(R.id.indicator)
    public ViewPagerIndicator viewPagerIndicator;
    @BindView(R.id.vp_shelf)
    public ViewPager2 viewPager;
    @BindView(R.id.tv_list_edit)
    public TextView tvListEdit;

    public EditableViewModel editableViewModel;

    public ShelfFragment() {
        super(R.layout.fragment_shelf);
    }

    public static class EditableViewModel extends ViewModel {
        /**
         * Starts false, so the lists open outside edit mode.
         */
        public final MutableLiveData<Boolean> editing = new MutableLiveData<>(false);
        /**
         * A counter whose value carries no meaning; only its changes matter, each one reloading
         * the child lists.
         */
        public final MutableLiveData<Integer> refreshTrigger = new MutableLiveData<>(0);

        public void setEditing(boolean b) {
            // postValue applies later on the main thread, so isEditing may still return the old
            // value right after this call.
            editing.postValue(b);
        }

        public boolean isEditing() {
            Boolean value = editing.getValue();
            // Treats a null value as not editing.
            return value != null && value;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarFlags(requireActivity(), true, true);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        FragmentPagerStateAdapter pagerAdapter = new FragmentPagerStateAdapter(this);
        // type 1 is favorites and is added first, so it is the first page.
        BookListFragment fragment = new ShelfBookListFragment();
        fragment.setArguments(BundleUtils.buildBundleInt("type", 1));
        pagerAdapter.addPage("收藏", fragment);
        fragment = new ShelfBookListFragment();
        fragment.setArguments(BundleUtils.buildBundleInt("type", 0));
        pagerAdapter.addPage("历史", fragment);
        viewPager.setAdapter(pagerAdapter);
        viewPagerIndicator.setAdapter(new ViewPagerIndicator.TitleAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.blue_grey_150));
                // Normal and selected colours are equal, so only the scale marks the current
                // title.
                pagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.blue_grey_150));
                pagerTitleView.setTextSize(18);
                pagerTitleView.setMinScale(0.76f);
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn beneath the titles.
                return null;
            }
        });
        viewPagerIndicator.setup(viewPager);
        // Owned by this fragment, so the children's requireParentFragment lookup returns this same
        // instance.
        editableViewModel = new ViewModelProvider(this).get(EditableViewModel.class);
        editableViewModel.editing.observe(getViewLifecycleOwner(), editing -> {
            if (editing) {
                tvListEdit.setSelected(true);
                tvListEdit.setText("取消");
            } else {
                tvListEdit.setSelected(false);
                tvListEdit.setText("编辑");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first flag follows visibility: true when shown, false when hidden.
        StatusBarUtils.setStatusBarFlags(requireActivity(), !hidden, true);
        if (!hidden && editableViewModel != null) {
            if (editableViewModel.isEditing()) {
                editableViewModel.setEditing(false);
            }
            // Starts at 0, so the first show posts 1.
            Integer refreshTrigger = editableViewModel.refreshTrigger.getValue();
            editableViewModel.refreshTrigger.postValue(refreshTrigger + 1);
        }
    }

    @OnClick({R.id.tv_list_edit})
    public void toggleEditable() {
        // Reads through isEditing, so a null value counts as not editing and the first tap turns
        // editing on.
        editableViewModel.setEditing(!editableViewModel.isEditing());
    }
}

/*
 * Builds a book filter screen from a search box plus option groups that are loaded through
 * FilterDataRequest. Every choice is written into a PropertyViewModel scoped to this fragment.
 * Each selection or search stores one key and then calls publish. A child list such as
 * BookFilterListFragment, which reaches the same view model through requireParentFragment, reloads
 * on that publish. The load runs from onViewCreated, so the option views are built again each time
 * the view is created.
 */
package com.ralnorix.kankan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.FilterData;
import com.ralnorix.kankan.data.entity.FilterGroup;
import com.ralnorix.kankan.data.entity.FilterOption;
import com.ralnorix.kankan.data.vm.PropertyViewModel;
import com.ralnorix.kankan.ui.activity.MainActivity;
import com.ralnorix.kankan.ui.listadapter.FilterOptionAdapter;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.SelectableObjectAdapter;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XDividerItemDecoration;

import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.comic.request.FilterDataRequest;
import app.paging.ui.LoadingBinder;
import app.util.DisplayUtils;
import app.util.StatusBarUtils;

public class BookFilterFragment extends BaseFragment implements LoadObserver<FilterData> {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.etInput)
    public EditText etInput;

    @BindView(R.id.ivClearInput)
    public ImageView ivClearInput;

    @BindView(R.id.rvFilterTags)
    public RecyclerView rvFilterTags;

    @BindView(R.id.llFilterGroup)
    public LinearLayout llFilterGroup;

    /**
     * Scoped to this fragment, so a child asking for PropertyViewModel with this fragment as owner
     * gets this same instance.
     */
    public PropertyViewModel viewModel;

    public BookFilterFragment() {
        // Passing the layout to the super constructor lets Fragment's own onCreateView inflate it,
        // and the override below then wraps the result.
        super(R.layout.act_book_filter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned LoadingLayout becomes getView(), which is why onViewCreated can cast it
        // back.
        return LoadingLayout.createFromView(requireContext(), view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Inside MainActivity the toolbar pads itself for system windows and shows no navigation
        // icon; in any other host the navigation icon closes the activity.
        if (requireActivity() instanceof MainActivity) {
            StatusBarUtils.setStatusBarFlags(requireActivity(), true, true);
            toolbar.setFitsSystemWindows(true);
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationOnClickListener((v)->requireActivity().finish());
        }

        toolbar.inflateMenu(R.menu.menu_simple_search);
        toolbar.setOnMenuItemClickListener((item)-> {
            if (item.getItemId() == R.id.action_search) {
                doSearch();
                return true;
            }
            return false;
        });

        XDividerItemDecoration.Builder tagsDecoration = new XDividerItemDecoration.Builder(requireContext());
        tagsDecoration.setOrientation(RecyclerView.VERTICAL);
        // Tag items are separated by a 12dp divider, converted to pixels for the screen's density.
        tagsDecoration.setDivider(0, DisplayUtils.dp2px(12.0f));
        rvFilterTags.addItemDecoration(tagsDecoration.build());

        // Assigned before the load below starts, so it is set before any load result or user
        // action reaches it.
        viewModel = new ViewModelProvider(this).get(PropertyViewModel.class);

        LoadingLayout loadingLayout = (LoadingLayout)getView();
        // The load starts right away, with LoadingBinder.bind of the layout and this fragment
        // passed to it; the loading layout keeps the return value as the task to run on retry.
        loadingLayout.setRetryTask(
                new FilterDataRequest(this).load(
                        BundleParams.fromFragment(this),
                        LoadingBinder.bind(loadingLayout, this)
                )
        );
    }

    @Override
    public void onError(Throwable t) {
        ObserverKt.logError(this, t);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (requireActivity() instanceof MainActivity) {
            // The first flag follows visibility, switching off the status-bar setting from
            // onViewCreated while hidden and restoring it when shown; in any other host nothing
            // changes.
            StatusBarUtils.setStatusBarFlags(requireActivity(), !hidden, true);
        }
    }

    @Override
    public void onNext(FilterData data) {
        // Each group becomes one selectable option list. For example, groups "0", "3" and "5" fill
        // rvFilterTags from "0" and add two inflated rows to llFilterGroup.
        for (FilterGroup group : data.getGroups()) {
            if ("0".equals(group.getId())) {
                SelectableObjectAdapter<FilterOption> adapter = new FilterOptionAdapter(group.getOptions(), 1);
                // Only selections are acted on: the group id maps to the chosen option id and
                // publish notifies observers. Deselection events leave the stored value unchanged.
                adapter.setOnSelectedChangeListener((position, selected)-> {
                    if (selected) {
                        FilterOption option = group.getOptions().get(position);
                        viewModel.setProperty(group.getId(), option.getId());
                        viewModel.publish();
                    }
                });
                rvFilterTags.setAdapter(adapter);
                adapter.setItemSelected(0, true);
            } else {
                // attachToRoot is false, so the row is added explicitly on the next line, keeping
                // the rows in the order of data.getGroups().
                View groupView = LayoutInflater.from(requireContext()).inflate(R.layout.item_filter, llFilterGroup, false);
                llFilterGroup.addView(groupView);
                ((TextView)groupView.findViewById(R.id.tvGroupName)).setText(group.getName());

                RecyclerView recyclerView = groupView.findViewById(R.id.recyclerView);
                XDividerItemDecoration.Builder groupDecoration = new XDividerItemDecoration.Builder(requireContext());
                groupDecoration.setOrientation(RecyclerView.HORIZONTAL);
                groupDecoration.setDivider(0, DisplayUtils.dp2px(8.0f));
                recyclerView.addItemDecoration(groupDecoration.build());
                SelectableObjectAdapter<FilterOption> adapter = new FilterOptionAdapter(group.getOptions(), 0);
                adapter.setOnSelectedChangeListener((position, selected)-> {
                    if (selected) {
                        FilterOption option = group.getOptions().get(position);
                        viewModel.setProperty(group.getId(), option.getId());
                        viewModel.publish();
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.setItemSelected(0, true);
            }
        }
    }

    @OnEditorAction(R.id.etInput)
    public boolean search(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the search key; any other action falls through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }

    @OnClick(R.id.ivClearInput)
    public void clearSearch() {
        // Clearing also reruns the search, so "key" is reset to the empty string and observers are
        // notified.
        etInput.setText("");
        doSearch();
    }

    @OnTextChanged(value = R.id.etInput, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void inputChanged(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            ivClearInput.setVisibility(View.GONE);
        } else {
            ivClearInput.setVisibility(View.VISIBLE);
        }
    }

    public final void doSearch() {
        // Surrounding spaces are trimmed, so "  abc " is stored under "key" as "abc" before
        // publishing.
        String text = etInput.getText().toString().trim();
        viewModel.setProperty("key", text);
        viewModel.publish();
    }
}

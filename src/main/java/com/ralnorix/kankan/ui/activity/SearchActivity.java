/*
 * Hosts the search screen: an input box above a container that shows a home fragment until a
 * search runs. After that, a result fragment is pushed on the back stack. A search starts only
 * when viewModel.keyword is set, either by the keyboard search action or by the menu item through
 * submitSearch. The keyword observer then runs performSearch. Backing out of results pops the
 * stack and resets the keyword to an empty string.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.vm.SearchViewModel;
import com.ralnorix.kankan.ui.fragment.SearchHomeFragment;
import com.ralnorix.kankan.ui.fragment.SearchResultFragment;

import app.util.KeyboardUtils;

public class SearchActivity extends CommonBaseActivity {
    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.iv_clear_input)
    public ImageView ivClearInput;

    public SearchViewModel viewModel;

    public SearchHomeFragment homeFragment;
    public SearchResultFragment resultFragment;

    @OnClick
    public void clearInput() {
        etInput.setText(null);
    }

    @OnTextChanged(R.id.et_input)
    public void inputChanged(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            ivClearInput.setVisibility(View.GONE);
        } else {
            ivClearInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onCreate sets no content view itself; this override returns the layout the screen uses.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after creation finishes, so the input box starts with focus.
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Every keyword set from here on reaches performSearch, including the empty one set when
        // going back.
        viewModel.keyword.observe(this, this::performSearch);

        homeFragment = new SearchHomeFragment();
        resultFragment = new SearchResultFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, homeFragment)
                .commit();
    }

    /**
     * Execute a search task
     */
    public final void performSearch(String keyword) {
        KeyboardUtils.hideKeyboard(this);

        // Copies the keyword into the box only when it differs, and then moves the cursor to the
        // end. A search typed in the box keeps its text and cursor as they are.
        if (!TextUtils.equals(keyword, etInput.getText())) {
            etInput.setText(keyword);
            etInput.setSelection(keyword.length());
        }

        // The result fragment is pushed only once, and later searches reuse it while it is shown.
        // commitAllowingStateLoss does not throw if state was already saved.
        if (!resultFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, resultFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // popBackStack is asynchronous, so when the empty keyword reaches performSearch the result
        // fragment still counts as added and is not pushed again. The empty keyword only clears
        // the box.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            viewModel.keyword.setValue("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void goBack() {
        // Unwinds the same way as onBackPressed, for the base class's back action.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            viewModel.keyword.setValue("");
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            submitSearch();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final boolean submitSearch() {
        CharSequence text = etInput.getText();
        // Null, blank or whitespace-only input returns false and sets nothing. Otherwise the text
        // is trimmed, so "  cat " becomes "cat".
        if (text == null || TextUtils.getTrimmedLength(text) <= 0) {
            return false;
        }

        String keyword = text.toString().trim();
        viewModel.keyword.setValue(keyword);
        return true;
    }

    @OnEditorAction
    public boolean search(TextView v, int actionId, KeyEvent event) {
        // Consumes the search action even when submitSearch rejects blank input. Other actions
        // return false and are left to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }
}

/*
 * Hosts one BookRankingListFragment for a single sort. The title and id are read from the
 * launching extras, each defaulting to an empty string, and the fragment goes into the container
 * with only that id. An empty title keeps the activity's default title. commitAllowingStateLoss
 * lets the transaction go through even after state has been saved.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralnorix.kankan.ui.fragment.BookRankingListFragment;
import com.google.android.material.R;

import session.BundleUtils;
import app.paging.BundleParams;
import app.paging.Params;

public class BookSortingActivity extends CommonBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Params params = BundleParams.fromActivity(this);

        String title = params.getOr("title", "");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        String id = params.getOr("id", "");

        Fragment fragment = new BookRankingListFragment();
        fragment.setArguments(BundleUtils.buildBundleString("id", id));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }
}

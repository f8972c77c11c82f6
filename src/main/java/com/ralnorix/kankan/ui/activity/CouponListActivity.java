/*
 * Shows a CouponListFragment inside the base layout's container frame.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.ui.fragment.CouponListFragment;
import com.google.android.material.R;

public class CouponListActivity extends CommonBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CouponListFragment fragment = new CouponListFragment();
        // R.id.container is the frame CommonBaseActivity uses for content. The state-loss commit
        // does not throw if state was already saved.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}

/*
 * Shows a CouponPickerFragment inside the base layout's container frame, as CouponListActivity does.
 * The intent's extras (the current coupon as "data") become the fragment's arguments; the fragment
 * sets the result with the chosen coupon in "data" and finishes this activity.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.ui.fragment.CouponPickerFragment;
import com.google.android.material.R;

public class CouponPickerActivity extends CommonBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CouponPickerFragment fragment = new CouponPickerFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}

/*
 * Shows a MessageListFragment inside the base layout's container frame, as CouponListActivity does.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.ui.fragment.MessageListFragment;
import com.google.android.material.R;

public class MessageListActivity extends CommonBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new MessageListFragment()).commitAllowingStateLoss();
    }
}

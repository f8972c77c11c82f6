/*
 * Wires three views in the activity's layout to its click methods. Each view is looked up by id
 * and must exist, otherwise binding fails at once. Each listener forwards to the matching activity
 * method through a debouncing listener, so clicks in quick succession trigger the method only
 * once.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;

public class AccountSettingsActivity_ViewBinding implements Unbinder {

    @UiThread
    public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity activity, View view) {
        // findRequiredView throws IllegalStateException when the id is absent; the description
        // string names the method in that error.
        View view2 = Utils.findRequiredView(view, R.id.option_profile_settings, "method 'optionProfileSettings'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.optionProfileSettings();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.logout, "method 'logout'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.logout();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.unregister, "method 'unregister'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.unregister();
            }
        });
    }

    /**
     * Nothing is released here, so the listeners stay attached to the views for as long as those
     * views live.
     */
    @Override
    public void unbind() {
    }
}

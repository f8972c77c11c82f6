/*
 * Binds ContactActivity's rvContactList to the RecyclerView with that id in the given root.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralnorix.kankan.R;

public class ContactActivity_ViewBinding implements Unbinder {
    @UiThread
    public ContactActivity_ViewBinding(ContactActivity target, View source) {
        target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rv_contact_list, "field 'rvContactList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Shows a paged list of Message items on top of ObjectListFragment. MessageListAdapter renders the
 * rows, and MessageListRequest loads pages with this fragment as its owner. Tapping a row opens
 * the message's url through RouterUtils, and asks for login first when the message requires it.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.data.entity.Message;
import com.ralnorix.kankan.ui.listadapter.MessageListAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.paging.PagedLoader;
import app.comic.request.MessageListRequest;
import session.RouterUtils;
import session.Session;

public class MessageListFragment extends ObjectListFragment<Message> {
    @NonNull
    @Override
    public ObjectAdapter<Message> createAdapter() {
        return new MessageListAdapter();
    }

    @NonNull
    @Override
    public PagedLoader<Message> createLoader() {
        return new MessageListRequest(this);
    }

    @Override
    public void onItemClick(@NonNull RecyclerView parent, @NonNull View view, int position, long id) {
        Context context = requireContext();

        Message message = getMessage(position);
        if (message == null) return;

        // An auth value of 0 opens the url straight away, as does a logged-in session. Any other
        // auth value while logged out shows the login dialog, and the url opens from its callback.
        if (message.getAuth() == 0 || Session.isLoggedIn()) {
            RouterUtils.open(context, message.getUrl());
        } else {
            Session.showLoginDialog(context, () ->
                RouterUtils.open(context, message.getUrl())
            );
        }
    }

    /**
     * Returns null when no adapter is attached yet, and the click is then ignored.
     */
    @Nullable
    public Message getMessage(int position) {
        ObjectAdapter<Message> adapter = (ObjectAdapter<Message>) recyclerView.getAdapter();
        return adapter != null ? adapter.getItem(position) : null;
    }
}

/*
 * Shows the entries of the "mine" page as icon, title, summary and badge, and opens each entry's
 * URL through RouterUtils when tapped. An entry with a nonzero auth flag asks a logged-out user to
 * log in first, and opens the URL from the login callback. The badge's tag is set only on the
 * entry with id 1005. Other badges have their tag cleared.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Func;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import session.RouterUtils;
import session.Session;
import app.util.NumberFormatUtils;
import app.util.UriUtils;

import java.util.Collection;

/**
 * 我的页面功能适配器
 */
public class MineFuncAdapter extends ObjectAdapter<Func> {
    public MineFuncAdapter(@NonNull Collection<? extends Func> data) {
        super(R.layout.layout_mine_func, data);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Func item, int position) {
        ((ImageView) holder.getView(android.R.id.icon)).setImageURI(UriUtils.parseUri(item.getIcon()));
        ((TextView) holder.getView(android.R.id.title)).setText(item.getTitle());
        ((TextView) holder.getView(android.R.id.summary)).setText(item.getSummary());
        TextView badge = holder.getView(R.id.badge);
        // Clearing the tag on every other item keeps a recycled badge view from carrying the tag
        // onto a different entry.
        if (item.getId() == 1005) {
            badge.setTag("message");
        } else {
            badge.setTag(null);
        }
        // A count of zero or below clears the text. Positive counts go through formatCountCapped.
        if (item.getBadge() > 0) {
            badge.setText(NumberFormatUtils.formatCountCapped(item.getBadge()));
        } else {
            badge.setText(null);
        }
        holder.itemView.setOnClickListener((v) -> {
            // The context comes from the clicked view at tap time, and the same context is
            // captured for the post-login callback.
            Context context = v.getContext();
            // Login is checked on each tap, not at bind time, so logging in or out after the list
            // is shown takes effect without rebinding.
            if (item.getAuth() != 0 && !Session.isLoggedIn()) {
                Session.showLoginDialog(context, () -> RouterUtils.openUrl(context, item.getUrl()));
            } else {
                RouterUtils.openUrl(context, item.getUrl());
            }
        });
    }
}

/*
 * Binds each sign-in task's icon, title and summary into a row, from a collection given at
 * construction.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Task;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.UriUtils;

import java.util.Collection;

public class SignInTaskAdapter extends ObjectAdapter<Task> {

    public SignInTaskAdapter(@NonNull Collection<? extends Task> data) {
        super(R.layout.layout_sign_in_task, data);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Task item, int position) {
        ((ImageView) holder.getView(R.id.iv_task_icon)).setImageURI(UriUtils.parseUri(item.getIcon()));
        ((TextView) holder.getView(R.id.tv_task_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_summary)).setText(item.getSummary());
    }
}

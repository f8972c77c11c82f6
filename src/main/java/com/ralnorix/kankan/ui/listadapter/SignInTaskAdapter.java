package com.ralnorix.kankan.ui.listadapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.Task;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.UriUtils;

import java.util.Collection;

public class SignInTaskAdapter extends ObjectAdapter<Task> {

    public SignInTaskAdapter(@NonNull Collection<? extends Task> data) {
        super(2131493001, data);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Task item, int position) {
        ((ImageView) holder.getView(2131296639)).setImageURI(UriUtils.parseUri(item.getIcon()));
        ((TextView) holder.getView(2131297043)).setText(item.getTitle());
        ((TextView) holder.getView(2131297038)).setText(item.getSummary());
    }
}

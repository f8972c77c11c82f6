/*
 * Lists messages, each with a title, content, an optional image and a date. onCreateViewHolder
 * sets a 5 dp rounded clipping outline on the image once per holder. onBindView then only decides
 * whether the image is shown and what it loads. Creation times are in seconds and are converted to
 * milliseconds before formatting.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Message;
import com.ralnorix.recyclerviewhelper.adapter.BaseAdapter;
import com.ralnorix.recyclerviewhelper.adapter.ObjectAdapter;

import app.util.DateUtils;
import app.util.DisplayUtils;
import app.util.UriUtils;
import app.widget.outline.RoundOutlineProvider;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends ObjectAdapter<Message> {

    public MessageListAdapter() {
        super(R.layout.layout_message_item);
    }

    @Override
    public void onBindView(@NonNull BaseAdapter.BaseViewHolder holder, @NonNull Message item, int position) {
        ((TextView) holder.getView(R.id.tv_msg_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_msg_content)).setText(item.getContent());
        ImageView image = holder.getView(R.id.iv_msg_image);
        // TextUtils.isEmpty is true for both null and an empty string. In either case the image
        // view is hidden rather than given an empty URI.
        if (!TextUtils.isEmpty(item.getImage())) {
            image.setVisibility(View.VISIBLE);
            image.setImageURI(UriUtils.parseUri(item.getImage()));
        } else {
            // Visibility is set in both branches so a recycled row that showed an image does not
            // keep it visible for a message without one.
            image.setVisibility(View.GONE);
        }
        ((TextView) holder.getView(R.id.tv_msg_time)).setText(DateUtils.formatDate(item.getCtime() * 1000L));
    }

    @NonNull
    @Override
    public BaseAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseAdapter.BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        ImageView image = viewHolder.getView(R.id.iv_msg_image);
        // The outline only defines the rounded shape. setClipToOutline is what makes the image
        // actually draw inside those corners.
        image.setOutlineProvider(
                new RoundOutlineProvider(DisplayUtils.dp2px(5.0F)));
        image.setClipToOutline(true);
        return viewHolder;
    }
}

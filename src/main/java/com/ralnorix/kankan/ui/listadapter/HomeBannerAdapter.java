/*
 * Feeds banner items to the banner widget from the com.youth.banner library. onCreateHolder
 * inflates one banner layout per holder, and onBindView only loads each banner's image from its
 * parsed URI.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Banner;
import com.youth.banner.adapter.BannerAdapter;

import app.util.UriUtils;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<Banner, HomeBannerViewHolder> {

    public HomeBannerAdapter(List<Banner> datas) {
        super(datas);
    }

    @Override
    public HomeBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the recycler attaches the view itself. Attaching it here
        // as well would add it to the parent twice.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_banner, parent, false);
        return new HomeBannerViewHolder(view);
    }

    @Override
    public void onBindView(HomeBannerViewHolder holder, Banner data, int position, int size) {
        // Only the image address is used. Neither position nor size affects the binding.
        holder.image.setImageURI(UriUtils.parseUri(data.getImage()));
    }

}

/*
 * Holds the single image view of a home banner page and adds a GradientTransformation to it once,
 * when the holder is created.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.glide.GlideImageView;
import com.ralnorix.kankan.ui.widget.glide.GradientTransformation;

public class HomeBannerViewHolder extends RecyclerView.ViewHolder {

    public GlideImageView image;

    public HomeBannerViewHolder(@NonNull View view) {
        super(view);
        image = view.findViewById(R.id.iv_banner);
        // Done in the constructor so each reused holder gets the transformation once, instead of
        // adding another one on every bind.
        image.addTransformation(new GradientTransformation());
    }
}

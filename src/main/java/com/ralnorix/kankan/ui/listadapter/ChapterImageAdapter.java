/*
 * Renders a chapter as a vertical strip of full-width images loaded through Glide, with a retry
 * overlay for failed loads. buildItems turns the URL array into ChapterImage entries, reads any w
 * and h query values and marks the final entry as last for the watermark transform. When sizes are
 * known, onBindViewHolder sizes each ImageView before loading so the layout does not jump.
 * ChapterImageLoader then applies the decode options and resizes the view again to the decoded
 * drawable's aspect ratio. Recycled holders cancel their request through onViewRecycled. reversed
 * flips the index mapping in getItem.
 */
package com.ralnorix.kankan.ui.listadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.activity.ChapterInfoActivity;
import com.ralnorix.kankan.ui.widget.glide.WMTransformation;

import app.util.UriUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ChapterImageAdapter extends RecyclerView.Adapter<ChapterImageAdapter.ImageViewHolder> {

    /**
     * One page image: its URL, its size in pixels taken from the URL (0 when unknown), and whether
     * it is the chapter's final image.
     */
    public static class ChapterImage {
        public String url;
        public int width, height;
        public boolean last;

        public ChapterImage() {
            width = 0;
            height = 0;
            last = false;
        }

        /**
         * Reads the integer query parameters w and h; a missing, empty or non-numeric value leaves
         * that dimension at 0, and so does a URL that parseUri returns as null.
         */
        public static ChapterImage parse(String url) {
            int width = 0, height = 0;
            Uri uri = UriUtils.parseUri(url);
            if (uri != null) {
                String w = uri.getQueryParameter("w");
                if (!TextUtils.isEmpty(w)) {
                    try {
                        width = Integer.parseInt(w);
                    } catch (NumberFormatException ignored) {

                    }
                }
                String h = uri.getQueryParameter("h");
                if (!TextUtils.isEmpty(h)) {
                    try {
                        height = Integer.parseInt(h);
                    } catch (NumberFormatException ignored) {

                    }
                }
            }

            ChapterImage chapterImage = new ChapterImage();
            chapterImage.url = url;
            chapterImage.width = width;
            chapterImage.height = height;
            return chapterImage;
        }
    }

    public interface LoadCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Loads a ChapterImage into an ImageView at screen width, applying the watermark transform and
     * reporting the outcome to a LoadCallback.
     */
    public static class ChapterImageLoader {
        public final int screenWidth;
        public final int watermarkStyle;

        public ChapterImageLoader(Context context, int watermarkStyle) {
            this.watermarkStyle = watermarkStyle;
            new Handler();
            // Display width in pixels, read once at construction; both the request size and the
            // view width use it.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        public void load(ChapterImage chapterImage, ImageView view, LoadCallback callback) {
            Context context = view.getContext();
            // RGB_565 uses 2 bytes per pixel, half the memory of ARGB_8888. Integer.MIN_VALUE is
            // Glide's SIZE_ORIGINAL, so the width is bounded by the screen while the height stays
            // unconstrained. The timeout is 10 000 ms.
            RequestOptions requestOptions = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .override(screenWidth, Integer.MIN_VALUE)
                    .timeout(10 * 1000)
                    .transform(new WMTransformation(context, watermarkStyle, chapterImage.last));
            com.bumptech.glide.Glide.with(context)
                    .load(chapterImage.url)
                    .apply(requestOptions)
                    .into(new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(view) {

                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                            int w = drawable.getIntrinsicWidth();
                            int h = drawable.getIntrinsicHeight();
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            params.width = screenWidth;
                            // Keeps the drawable's aspect ratio at screen width: with a 1080 px
                            // screen and an 800×1200 drawable, the height is 1080*1200/800 = 1620.
                            params.height = screenWidth * h / w;
                            view.setLayoutParams(params);
                            view.setImageDrawable(drawable);

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (callback != null) {
                                callback.onError();
                            }
                        }

                        @Override
                        public void onResourceCleared(@Nullable Drawable placeholder) {
                            // Drops the drawable when Glide clears the target, so a recycled view
                            // does not keep showing a released image.
                            view.setImageDrawable(null);
                        }
                    });
        }

        /**
         * Clearing the view cancels any in-flight request, so a late result cannot land in a
         * holder reused for another page.
         */
        public void cancel(ImageView view) {
            com.bumptech.glide.Glide.with(view).clear(view);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout overlay;
        public TextView retryButton, settingButton;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            overlay = itemView.findViewById(R.id.overlay);
            retryButton = itemView.findViewById(R.id.retry);
            settingButton = itemView.findViewById(R.id.setting);
        }
    }

    public final List<ChapterImage> items;
    public final ChapterImageLoader imageLoader;

    /**
     * Only switches getItem's index mapping; setReversed does not notify, so the caller must
     * refresh the list.
     */
    public boolean reversed;

    public ChapterImageAdapter(Context context, String[] images, int watermarkStyle) {
        imageLoader = new ChapterImageLoader(context, watermarkStyle);
        items = buildItems(images);
    }

    public boolean isReversed() {
        return reversed;
    }

    public ChapterImage getItem(int index) {
        if (reversed) {
            // Mirrors the index: with 10 items, position 0 returns items[9] and position 9 returns
            // items[0].
            return items.get(items.size() - index - 1);
        } else {
            return items.get(index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.recycler_chapter_item2, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the load before the holder is reused; otherwise the old page could finish
        // loading into the new position.
        imageLoader.cancel(holder.image);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        ChapterImage chapterImage = getItem(position);
        // Uses the sizes parsed from the URL to reserve height before loading: w=800, h=1200 on a
        // 1080 px screen reserves 1620 px. Without both values the previous layout params are
        // kept.
        if (chapterImage.width > 0 && chapterImage.height > 0) {
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.width = imageLoader.screenWidth;
            params.height = imageLoader.screenWidth * chapterImage.height / chapterImage.width;
            holder.image.setLayoutParams(params);
        }

        // Hides any overlay left over from a failed load in the previous bind of a recycled
        // holder.
        holder.overlay.setVisibility(View.GONE);
        imageLoader.load(chapterImage, holder.image, new LoadCallback() {
            @Override
            public void onSuccess() {
                holder.overlay.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                holder.overlay.setVisibility(View.VISIBLE);
                holder.retryButton.setOnClickListener(v -> {
                    holder.overlay.setVisibility(View.GONE);
                    // Retries with the same callback instance, so a second failure shows the
                    // overlay again and re-binds both buttons.
                    imageLoader.load(chapterImage, holder.image, this);
                });
                holder.settingButton.setOnClickListener(v -> {
                    Context context = holder.itemView.getContext();
                    // The settings button only acts when the hosting context is a
                    // ChapterInfoActivity.
                    if (context instanceof ChapterInfoActivity) {
                        ((ChapterInfoActivity) context).chapterSetting();
                    }
                });
            }
        });
    }

    /**
     * Keeps the input order; only the element at images.length - 1 gets last = true, and an empty
     * array yields an empty list.
     */
    public static List<ChapterImage> buildItems(String[] images) {
        List<ChapterImage> list = new ArrayList<>(images.length);
        for (int i = 0; i < images.length; ++i) {
            ChapterImage chapterImage = ChapterImage.parse(images[i]);
            chapterImage.last = (i == images.length - 1);
            list.add(chapterImage);
        }
        return list;
    }
}

package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class CropLauncher implements d.i.b.a.f.d_2 {
    @Override
    public void a(Fragment fragment, Uri source, Uri destination, ArrayList<String> scrollablePages, int requestCode) {
        d.l.a.b_2 crop = d.l.a.b_2.a(source, destination, scrollablePages);
        crop.a(1f, 1f);
        crop.a(1024, 1024);
        crop.a(new d.l.a.e_2() {
            @Override
            public void a(Context context, String url, ImageView imageView) {
                com.bumptech.glide.Glide.d(context).a(url).a(imageView);
            }

            @Override
            public void a(Context context, Uri uri, int maxWidth, int maxHeight, d.l.a.e_2.a_2<Bitmap> callback) {
                com.bumptech.glide.Glide.d(context).b().a(uri).a(maxWidth, maxHeight).a(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void a(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        callback.a(bitmap);
                    }

                    @Override
                    public void d(@Nullable Drawable placeholder) { }
                });
            }
        });
        crop.a(fragment.requireActivity(), fragment, requestCode);
    }
}

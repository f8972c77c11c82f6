package app.image.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideImageLoader implements d.i.b.a.f.f_2 {

    @Override
    public void a(Context context, String url, ImageView imageView) {
        if (!d.i.b.a.q.c_2.a(context)) return;
        com.bumptech.glide.Glide.d(context)
                .a(url)
                .a(imageView);
    }

    @Override
    public void a(Context context, ImageView imageView, String url, int width, int height) {
        if (!d.i.b.a.q.c_2.a(context)) return;
        com.bumptech.glide.Glide.d(context)
                .a(url)
                .a(width, height)
                .a(imageView);
    }

    @Override
    public void b(Context context, String url, ImageView imageView) {
        if (!d.i.b.a.q.c_2.a(context)) return;
        com.bumptech.glide.Glide.d(context)
                .b()
                .a(url)
                .a(180, 180)
                .a(0.5f)
                .a(new CenterCrop(), new RoundedCorners(8))
                .c(2131231039)
                .a(imageView);
    }

    @Override
    public void c(Context context, String url, ImageView imageView) {
        if (!d.i.b.a.q.c_2.a(context)) return;
        com.bumptech.glide.Glide.d(context)
                .a(url)
                .a(200, 200)
                .b()
                .c(2131231039)
                .a(imageView);
    }

    @Override
    public void b(Context context) {
        com.bumptech.glide.Glide.d(context).j();
    }

    @Override
    public void a(Context context) {
        com.bumptech.glide.Glide.d(context).k();
    }
}

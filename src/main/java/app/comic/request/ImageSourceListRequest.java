package app.comic.request;

import com.ralnorix.kankan.data.entity.ImageSource;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;
import d.k.a.b_2;

import e.a.f_2;

import java.util.List;

public class ImageSourceListRequest extends SimpleLoader<List<ImageSource>> {
    public ImageSourceListRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<List<ImageSource>> observe(Params params) {
        return ApiFactory.create().imageSources();
    }
}

package app.comic.request;

import com.ralnorix.kankan.data.entity.HomeData;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;
import d.k.a.b_2;

import e.a.f_2;

public class HomeDataRequest extends SimpleLoader<HomeData> {
    public HomeDataRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<HomeData> observe(Params params) {
        return ApiFactory.create().home();
    }
}

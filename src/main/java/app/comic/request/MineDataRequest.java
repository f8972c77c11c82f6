package app.comic.request;

import com.ralnorix.kankan.data.entity.MineData;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import d.k.a.b_2;

import e.a.f_2;

public class MineDataRequest extends SimpleLoader<MineData> {

    public MineDataRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<MineData> observe(Params params) {
        return ApiFactory.create().getMineData();
    }
}

package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.UpgradeInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import d.k.a.b_2;

import e.a.f_2;

public class UpgradeInfoRequest extends ScopedLoader<Result<UpgradeInfo>> {

    public UpgradeInfoRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Result<UpgradeInfo>> observe(Params params) {
        return ApiFactory.create().getUpgradeInfo();
    }
}

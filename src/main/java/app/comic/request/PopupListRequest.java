package app.comic.request;

import com.ralnorix.kankan.data.entity.PopupInfo;
import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import d.k.a.b_2;

import e.a.f_2;

import java.util.List;

public class PopupListRequest extends SimpleLoader<Result<List<PopupInfo>>> {

    public PopupListRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Result<List<PopupInfo>>> observe(Params params) {
        return ApiFactory.create().getPopups();
    }
}

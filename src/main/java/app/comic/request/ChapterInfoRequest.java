package app.comic.request;

import com.ralnorix.kankan.data.entity.ChapterInfo;

import app.comic.api.ApiFactory;
import session.Prefs;
import app.paging.Params;
import app.paging.SimpleLoader;

import d.k.a.b_2;

import e.a.f_2;

public class ChapterInfoRequest extends SimpleLoader<ChapterInfo> {

    public ChapterInfoRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<ChapterInfo> observe(Params params) {
        String id = params.get("id", null);
        Integer index = params.get("index", null);
        String source = Prefs.getImageSource();
        Integer autoPay = Prefs.isAutoUnlock() ? 1 : 0;
        return ApiFactory.create().getChapterInfo(id, index, source, autoPay);
    }
}

package app.comic.request;

import com.ralnorix.kankan.data.entity.ChapterLock;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import d.k.a.b_2;

import e.a.f_2;

public class ChapterLockRequest extends SimpleLoader<ChapterLock> {

    public ChapterLockRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<ChapterLock> observe(Params params) {
        String id = params.get("id", null);
        Integer index = params.get("index", null);
        return ApiFactory.create().getChapterLock(id, index);
    }
}

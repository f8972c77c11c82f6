/*
 * Loads one chapter by book id and chapter index, adding the image-source and auto-unlock
 * preferences from Prefs to each call.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.ChapterInfo;

import app.comic.api.ApiFactory;
import session.Prefs;
import app.paging.Params;
import app.paging.SimpleLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class ChapterInfoRequest extends SimpleLoader<ChapterInfo> {

    public ChapterInfoRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<ChapterInfo> observe(Params params) {
        String id = params.get("id", null);
        Integer index = params.get("index", null);
        // Both preferences are read at call time, so a changed setting applies to the next load.
        String source = Prefs.getImageSource();
        // The boolean preference is sent as an integer flag: true becomes 1 and false becomes 0.
        Integer autoPay = Prefs.isAutoUnlock() ? 1 : 0;
        return ApiFactory.create().chapterInfo(id, index, source, autoPay);
    }
}

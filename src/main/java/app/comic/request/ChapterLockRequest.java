/*
 * Asks chapterCost for the ChapterLock of one chapter, identified by the book id and chapter index
 * read from params.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.ChapterLock;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class ChapterLockRequest extends SimpleLoader<ChapterLock> {

    public ChapterLockRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<ChapterLock> observe(Params params) {
        String id = params.get("id", null);
        Integer index = params.get("index", null);
        // Both values are passed on as given; a missing index reaches chapterCost as null.
        return ApiFactory.create().chapterCost(id, index);
    }
}

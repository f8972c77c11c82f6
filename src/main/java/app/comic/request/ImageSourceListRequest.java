/*
 * Simple loader that ignores its Params and emits the full image source list from the
 * Cache-Mode-tagged config call, using a ComicApi freshly created per observe call.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.ImageSource;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

import java.util.List;

public class ImageSourceListRequest extends SimpleLoader<List<ImageSource>> {
    public ImageSourceListRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<List<ImageSource>> observe(Params params) {
        return ApiFactory.create().imageSources();
    }
}

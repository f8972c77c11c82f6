/*
 * Sends feedback text with an optional contact detail through feedback and emits the server's
 * Result.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class FeedbackRequest extends ScopedLoader<Result> {

    public FeedbackRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Result> observe(Params params) {
        String content = params.get("content", null);
        // Either key missing from params is passed to feedback as null; nothing is checked here.
        String contact = params.get("contact", null);
        return ApiFactory.create().feedback(content, contact);
    }
}

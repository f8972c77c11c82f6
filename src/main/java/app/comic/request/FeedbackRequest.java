package app.comic.request;

import com.ralnorix.kankan.data.entity.Result;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.ScopedLoader;

import d.k.a.b_2;

import e.a.f_2;

public class FeedbackRequest extends ScopedLoader<Result> {

    public FeedbackRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Result> observe(Params params) {
        String content = params.get("content", null);
        String contact = params.get("contact", null);
        return ApiFactory.create().sendFeedback(content, contact);
    }
}

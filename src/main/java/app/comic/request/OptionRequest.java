package app.comic.request;

import com.ralnorix.kankan.data.entity.Option;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import d.k.a.b_2;

import e.a.f_2;

public class OptionRequest extends SimpleLoader<Option> {

    public OptionRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<Option> observe(Params params) {
        String name = params.get("name", null);
        return ApiFactory.create().getOption(name);
    }
}

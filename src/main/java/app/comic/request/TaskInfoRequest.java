package app.comic.request;

import com.ralnorix.kankan.data.entity.TaskInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import d.k.a.b_2;

import e.a.f_2;

public class TaskInfoRequest extends SimpleLoader<TaskInfo> {

    public TaskInfoRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<TaskInfo> observe(Params params) {
        return ApiFactory.create().getTaskInfo();
    }
}

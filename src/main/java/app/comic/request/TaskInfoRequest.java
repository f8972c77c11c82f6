/*
 * Loads TaskInfo from taskInfo in one call; Params is not read, so each load makes the same
 * request.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.TaskInfo;

import app.comic.api.ApiFactory;
import app.paging.Params;
import app.paging.SimpleLoader;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class TaskInfoRequest extends SimpleLoader<TaskInfo> {

    public TaskInfoRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<TaskInfo> observe(Params params) {
        return ApiFactory.create().taskInfo();
    }
}

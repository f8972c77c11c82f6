/*
 * Loads messages page by page from the messages endpoint, passing only PagedLoader's page number
 * and size, and ignores Params.
 */
package app.comic.request;

import com.ralnorix.kankan.data.entity.Message;
import com.ralnorix.kankan.data.entity.Page;

import app.comic.api.ApiFactory;
import app.paging.PagedLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;

public class MessageListRequest extends PagedLoader<Message> {

    public MessageListRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<Page<Message>> observePage(Params params, int page, int pageSize) {
        return ApiFactory.create().messages(page, pageSize);
    }
}

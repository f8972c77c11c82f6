/*
 * Keeps the local search history in greenDAO. observeSecond reads the latest entries, observeThird
 * records a query, and observeFirst clears everything. Each hook puts its database work inside
 * fromCallable on the io scheduler, so nothing runs until subscription. All three use the
 * SearchHistory DAO from DatabaseHolder.
 */
package app.comic.request;

import com.ralnorix.kankan.data.dao.SearchHistory;
import com.ralnorix.kankan.data.dao.SearchHistoryDao;

import db.DatabaseHolder;
import app.paging.MultiSourceLoader;
import app.paging.Params;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHistoryRequest extends MultiSourceLoader<List<SearchHistory>, Boolean, Boolean, Boolean> {

    public SearchHistoryRequest(LifecycleProvider listener) {
        super(listener);
    }

    @Override
    public Observable<List<SearchHistory>> observeSecond(Params params) {
        return Observable.fromCallable(() -> {
            org.greenrobot.greendao.AbstractDao dao = DatabaseHolder.getInstance().getSearchHistoryDao();
            org.greenrobot.greendao.query.QueryBuilder<SearchHistory> builder = dao.queryBuilder();
            // The limit together with the descending Utime order returns the 15 most recently
            // stored entries, newest first.
            builder.limit(15);
            builder.orderDesc(SearchHistoryDao.Properties.Utime);
            List<SearchHistory> result = builder.build().list();
            // Falls back to an empty list so the Observable never tries to emit null, which RxJava
            // 2 rejects.
            return (result != null) ? result : new ArrayList<SearchHistory>();
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> observeThird(Params params) {
        String data = params.get("data", "");
        return Observable.fromCallable(() -> {
            SearchHistory item = new SearchHistory();
            item.setData(data);
            item.setUtime(new Date());
            org.greenrobot.greendao.AbstractDao dao = DatabaseHolder.getInstance().getSearchHistoryDao();
            // insertOrReplace overwrites a row with the same key instead of failing on the
            // conflict. The fresh Utime moves that entry to the top of observeSecond's list.
            dao.insertOrReplace(item);
            return true;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> observeFirst(Params params) {
        return Observable.fromCallable(() -> {
            org.greenrobot.greendao.AbstractDao dao = DatabaseHolder.getInstance().getSearchHistoryDao();
            // Removes every stored entry, not just one; params are not read.
            dao.deleteAll();
            return true;
        }).subscribeOn(Schedulers.io());
    }
}

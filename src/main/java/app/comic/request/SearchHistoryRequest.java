package app.comic.request;

import com.ralnorix.kankan.data.dao.SearchHistory;
import com.ralnorix.kankan.data.dao.SearchHistoryDao;

import db.DatabaseHolder;
import app.paging.MultiSourceLoader;
import app.paging.Params;

import d.k.a.b_2;

import e.a.f_2;
import e.a.t.a_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHistoryRequest extends MultiSourceLoader<List<SearchHistory>, Boolean, Boolean, Boolean> {

    public SearchHistoryRequest(b_2 listener) {
        super(listener);
    }

    @Override
    public f_2<List<SearchHistory>> observeSecond(Params params) {
        return f_2.b(() -> {
            k.a.a.a_2 dao = DatabaseHolder.getInstance().getSearchHistoryDao();
            k.a.a.j.f_2<SearchHistory> builder = dao.g();
            builder.a(15);
            builder.a(SearchHistoryDao.Properties.Utime);
            List<SearchHistory> result = builder.a().b();
            return (result != null) ? result : new ArrayList<>();
        }).b(a_2.b());
    }

    @Override
    public f_2<Boolean> observeThird(Params params) {
        String data = params.get("data", "");
        return f_2.b(() -> {
            SearchHistory item = new SearchHistory();
            item.setData(data);
            item.setUtime(new Date());
            k.a.a.a_2 dao = DatabaseHolder.getInstance().getSearchHistoryDao();
            dao.e(item);
            return true;
        }).b(a_2.b());
    }

    @Override
    public f_2<Boolean> observeFirst(Params params) {
        return f_2.b(() -> {
            k.a.a.a_2 dao = DatabaseHolder.getInstance().getSearchHistoryDao();
            dao.b();
            return true;
        }).b(a_2.b());
    }
}

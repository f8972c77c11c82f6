package db;

import com.ralnorix.kankan.data.dao.Account;
import com.ralnorix.kankan.data.dao.AccountDao;
import com.ralnorix.kankan.data.dao.ReadHistory;
import com.ralnorix.kankan.data.dao.ReadHistoryDao;
import com.ralnorix.kankan.data.dao.SearchHistory;
import com.ralnorix.kankan.data.dao.SearchHistoryDao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoSession extends k.a.a.c_2 {

    public final k.a.a.i.a_2 accountConfig;
    public final k.a.a.i.a_2 readHistoryConfig;
    public final k.a.a.i.a_2 searchHistoryConfig;

    public final AccountDao accountDao;
    public final ReadHistoryDao readHistoryDao;
    public final SearchHistoryDao searchHistoryDao;

    public AppDaoSession(k.a.a.g.a_2 db, IdentityScopeType type, Map<Class<? extends k.a.a.a_2<?, ?>>,
                         k.a.a.i.a_2> daoConfigMap) {
        super(db);

        accountConfig = daoConfigMap.get(AccountDao.class).clone();
        accountConfig.a(type);

        readHistoryConfig = daoConfigMap.get(ReadHistoryDao.class).clone();
        readHistoryConfig.a(type);

        searchHistoryConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryConfig.a(type);

        accountDao = new AccountDao(accountConfig, this);
        readHistoryDao = new ReadHistoryDao(readHistoryConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryConfig, this);

        a(Account.class, accountDao);
        a(ReadHistory.class, readHistoryDao);
        a(SearchHistory.class, searchHistoryDao);
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}

/*
 * Builds one session's DAOs from the configs shared by the master. Each config is cloned before
 * its identity scope is set, so sessions do not share cached entities. Each DAO is then registered
 * under its entity class, which lets the base session route operations on entity objects to the
 * right DAO.
 */
package db;

import com.ralnorix.kankan.data.dao.Account;
import com.ralnorix.kankan.data.dao.AccountDao;
import com.ralnorix.kankan.data.dao.ReadHistory;
import com.ralnorix.kankan.data.dao.ReadHistoryDao;
import com.ralnorix.kankan.data.dao.SearchHistory;
import com.ralnorix.kankan.data.dao.SearchHistoryDao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    public final org.greenrobot.greendao.internal.DaoConfig accountConfig;
    public final org.greenrobot.greendao.internal.DaoConfig readHistoryConfig;
    public final org.greenrobot.greendao.internal.DaoConfig searchHistoryConfig;

    public final AccountDao accountDao;
    public final ReadHistoryDao readHistoryDao;
    public final SearchHistoryDao searchHistoryDao;

    /**
     * daoConfigMap must hold an entry for all three DAO classes, because a missing entry fails at
     * the clone call below.
     */
    public AppDaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
                         org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        accountConfig = daoConfigMap.get(AccountDao.class).clone();
        // The scope is set on the clone and not on the master's config, so a session created with
        // a different scope type leaves other sessions untouched.
        accountConfig.initIdentityScope(type);

        readHistoryConfig = daoConfigMap.get(ReadHistoryDao.class).clone();
        readHistoryConfig.initIdentityScope(type);

        searchHistoryConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryConfig.initIdentityScope(type);

        accountDao = new AccountDao(accountConfig, this);
        readHistoryDao = new ReadHistoryDao(readHistoryConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryConfig, this);

        // Registration is keyed by entity class rather than DAO class, because the base session
        // looks up the DAO for an entity object that is passed to it.
        registerDao(Account.class, accountDao);
        registerDao(ReadHistory.class, readHistoryDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}

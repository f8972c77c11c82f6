package db;

import android.content.Context;
import android.util.Log;

import com.ralnorix.kankan.data.dao.AccountDao;
import com.ralnorix.kankan.data.dao.ReadHistoryDao;
import com.ralnorix.kankan.data.dao.SearchHistoryDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoMaster extends k.a.a.b_2 {

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(k.a.a.g.a_2 db, boolean ifNotExists) {
        com.ralnorix.kankan.data.dao.AccountDao.createTable(db, ifNotExists);
        com.ralnorix.kankan.data.dao.ReadHistoryDao.createTable(db, ifNotExists);
        com.ralnorix.kankan.data.dao.SearchHistoryDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(k.a.a.g.a_2 db, boolean ifExists) {
        com.ralnorix.kankan.data.dao.AccountDao.dropTable(db, ifExists);
        com.ralnorix.kankan.data.dao.ReadHistoryDao.dropTable(db, ifExists);
        com.ralnorix.kankan.data.dao.SearchHistoryDao.dropTable(db, ifExists);
    }

    public static abstract class DatabaseOpenHelper extends k.a.a.g.b_2 {
        public DatabaseOpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void a(k.a.a.g.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void a(k.a.a.g.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            a(db);
        }
    }

    public AppDaoMaster(k.a.a.g.a_2 db) {
        super(db, 1);
        a(AccountDao.class);
        a(ReadHistoryDao.class);
        a(SearchHistoryDao.class);
    }

    public AppDaoSession newSession() {
        return new AppDaoSession(a, IdentityScopeType.Session, b);
    }

}

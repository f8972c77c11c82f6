/*
 * Defines a version 1 database schema with three entity tables and hands out sessions over one
 * open database. The open helpers create the tables when a database is first opened. The
 * development helper handles any version change by dropping and recreating every table, so stored
 * rows do not survive an upgrade. The constructor registers each DAO class so that its config is
 * placed in daoConfigMap, and newSession passes that map to AppDaoSession.
 */
package db;

import android.content.Context;
import android.util.Log;

import com.ralnorix.kankan.data.dao.AccountDao;
import com.ralnorix.kankan.data.dao.ReadHistoryDao;
import com.ralnorix.kankan.data.dao.SearchHistoryDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the SQL has no IF NOT EXISTS guard, so creating a table that
        // already exists fails; onCreate passes false because it runs only on a fresh database.
        com.ralnorix.kankan.data.dao.AccountDao.createTable(db, ifNotExists);
        com.ralnorix.kankan.data.dao.ReadHistoryDao.createTable(db, ifNotExists);
        com.ralnorix.kankan.data.dao.SearchHistoryDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        com.ralnorix.kankan.data.dao.AccountDao.dropTable(db, ifExists);
        com.ralnorix.kankan.data.dao.ReadHistoryDao.dropTable(db, ifExists);
        com.ralnorix.kankan.data.dao.SearchHistoryDao.dropTable(db, ifExists);
    }

    public static abstract class DatabaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DatabaseOpenHelper(Context context, String name) {
            // The platform compares this version with the one stored in the database file, and a
            // higher value here makes onUpgrade run on existing databases.
            super(context, name, 1);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing on a table that was never created, and
            // onCreate then rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public AppDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, 1);
        // Only registered DAO classes get a config in daoConfigMap, and AppDaoSession looks each
        // one up by class, so a DAO added to the schema needs a line here as well.
        registerDaoClass(AccountDao.class);
        registerDaoClass(ReadHistoryDao.class);
        registerDaoClass(SearchHistoryDao.class);
    }

    public AppDaoSession newSession() {
        // Session scope keeps one entity instance per key for the life of the session, so repeated
        // loads of the same row return the same object.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

}

/*
 * greenDAO mapping between Account and the ACCOUNT table, keyed by the string userId. bindValues
 * writes fields to statement parameters 1–7 and readEntity reads cursor columns offset+0 to
 * offset+6. Both follow the same order as Properties and createTable, so a column can only be
 * added or moved in all four places at once. UserInfo passes through UserInfoJson as text, and
 * Dates are stored as millisecond longs. A null field stays an unbound parameter, which SQLite
 * stores as NULL.
 */
package com.ralnorix.kankan.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.ralnorix.kankan.data.entity.UserInfo;

import java.util.Date;

import db.AppDaoSession;
import db.UserInfoJson;

public class AccountDao extends AbstractDao<Account, String> {

    public static final String TABLENAME = "ACCOUNT";

    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to offset. The true flag
         * marks USER_ID as the primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        /**
         * Declared as String because the column holds UserInfo's JSON text, not the object.
         */
        public final static Property UserInfo = new Property(4, String.class, "userInfo", false, "USER_INFO");
        public final static Property Ctime = new Property(5, Date.class, "ctime", false, "CTIME");
        public final static Property Utime = new Property(6, Date.class, "utime", false, "UTIME");
    }

    /**
     * One converter serves both directions: toJson when binding and fromJson when reading.
     */
    private final UserInfoJson userInfoConverter = new UserInfoJson();

    public AccountDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true, running this against a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: userId
                "\"USERNAME\" TEXT," + // 1: username
                "\"PASSWORD\" TEXT," + // 2: password
                "\"TOKEN\" TEXT," + // 3: token
                "\"USER_INFO\" TEXT," + // 4: userInfo
                "\"CTIME\" INTEGER," + // 5: ctime
                "\"UTIME\" INTEGER);"); // 6: utime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Statements are reused across rows. Clearing first makes every null field skipped below
        // bind as NULL, not as the previous row's value.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            // Bind positions are 1-based, one above the matching Property ordinal.
            stmt.bindString(1, userId);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        UserInfo userInfo = entity.getUserInfo();
        if (userInfo != null) {
            // The object is stored as the JSON string that UserInfoJson produces.
            stmt.bindString(5, userInfoConverter.toJson(userInfo));
        }

        Date ctime = entity.getCtime();
        if (ctime != null) {
            // Stored as epoch milliseconds and read back with new Date(long).
            stmt.bindLong(6, ctime.getTime());
        }

        Date utime = entity.getUtime();
        if (utime != null) {
            stmt.bindLong(7, utime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // This overload wraps the raw statement and delegates, so both paths bind the same way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column. The key is at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        Account entity = new Account();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL column yields a null UserInfo without calling the converter.
        entity.setUserInfo(cursor.isNull(offset + 4) ? null : userInfoConverter.fromJson(cursor.getString(offset + 4)));
        entity.setCtime(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setUtime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected final String updateKeyAfterInsert(Account entity, long rowId) {
        // The key is the userId set by the application, not the SQLite rowId, so rowId is not
        // used. USER_ID is NOT NULL, so an Account needs a userId before it is inserted.
        return entity.getUserId();
    }

    @Override
    public String getKey(Account entity) {
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // Returns false for an Account whose userId is not yet set.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refill existing Account instances in place through
        // readEntity(cursor, entity, offset).
        return true;
    }

}

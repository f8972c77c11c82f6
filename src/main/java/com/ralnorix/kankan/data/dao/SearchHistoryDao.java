/*
 * Maps SearchHistory to the SEARCH_HISTORY table for greenDAO, with the data string as primary key
 * and utime as an integer column. bindValues writes an entity into statement parameters 1 and 2.
 * readEntity and readKey read the same columns back from a cursor at a given offset. getKey and
 * updateKeyAfterInsert both return data.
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

import java.util.Date;

import db.AppDaoSession;

public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets used in readEntity and the bind indexes 1 and
         * 2; only data is flagged as the primary key.
         */
        public final static Property Data = new Property(0, String.class, "data", true, "DATA");
        public final static Property Utime = new Property(1, Date.class, "utime", false, "UTIME");
    }

    public SearchHistoryDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS on the table; DATA is TEXT
        // PRIMARY KEY NOT NULL, so a row with null data, or a second row with the same data,
        // violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"DATA\" TEXT PRIMARY KEY NOT NULL," + // 0: data
                "\"UTIME\" INTEGER);"); // 1: utime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Clearing first leaves a null field bound as NULL rather than keeping the value from the
        // last entity bound to this statement.
        stmt.clearBindings();

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(1, data);
        }

        Date utime = entity.getUtime();
        if (utime != null) {
            // Stored as epoch milliseconds from getTime, e.g. a Date of 1000 ms stores 1000;
            // readEntity rebuilds it with new Date(long).
            stmt.bindLong(2, utime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Wraps the raw Android statement so both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setData(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // A NULL utime cell gives a null Date rather than the epoch, because isNull is checked
        // before getLong.
        entity.setUtime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The key is the data string, so the SQLite rowId is not used and the entity keeps its
        // existing key.
        return entity.getData();
    }

    @Override
    public String getKey(SearchHistory entity) {
        if (entity != null) {
            return entity.getData();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        // An entity whose data is null counts as having no key.
        return entity.getData() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

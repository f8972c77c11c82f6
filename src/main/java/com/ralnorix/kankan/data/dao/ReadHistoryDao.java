/*
 * greenDAO mapping between ReadHistory and the READ_HISTORY table, keyed by a Long _id. When an
 * entity is inserted without an id, SQLite assigns the rowid, and updateKeyAfterInsert writes it
 * back to the entity. bindValues uses parameters 1–4 and readEntity reads offset+0 to offset+3, in
 * the same order as Properties and createTable. IDX is NOT NULL and is always bound, while the
 * other fields bind as NULL when they are null.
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

public class ReadHistoryDao extends AbstractDao<ReadHistory, Long> {

    public static final String TABLENAME = "READ_HISTORY";

    public static class Properties {
        /**
         * The "_id" column declared INTEGER PRIMARY KEY acts as the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Idx = new Property(2, int.class, "idx", false, "IDX");
        public final static Property Utime = new Property(3, Date.class, "utime", false, "UTIME");
    }

    public ReadHistoryDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"IDX\" INTEGER NOT NULL," + // 2: idx
                "\"UTIME\" INTEGER);"); // 3: utime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadHistory entity) {
        // Clearing the bindings turns any null field skipped below into NULL, not a value from the
        // previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns the id on insert.
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // This is bound unconditionally because an int can't be null, and it matches the NOT NULL
        // column. An idx that was never set is stored as 0.
        stmt.bindLong(3, entity.getIdx());

        Date utime = entity.getUtime();
        if (utime != null) {
            stmt.bindLong(4, utime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadHistory readEntity(Cursor cursor, int offset) {
        ReadHistory entity = new ReadHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check is needed because IDX is NOT NULL.
        entity.setIdx(cursor.getInt(offset + 2));
        entity.setUtime(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadHistory entity, long rowId) {
        // Example: the first insert into an empty table gets rowid 1, which is stored in the
        // entity so that later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadHistory entity) {
        // Returns false for an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

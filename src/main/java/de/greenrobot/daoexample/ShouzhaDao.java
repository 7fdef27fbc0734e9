/*
 * Lets greenDAO's AbstractDao store Shouzha objects in the SHOUZHA table and read them back. The
 * base class calls bindValues to fill an insert or update statement, readKey and readEntity to
 * rebuild objects from a cursor, and updateKeyAfterInsert to give a new row its id. All four
 * columns keep the same order everywhere: the cursor index is the ordinal plus offset, and the
 * bind index is the ordinal plus one.
 */
package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SHOUZHA.
 */
public class ShouzhaDao extends AbstractDao<Shouzha, Long> {

    public static final String TABLENAME = "SHOUZHA";

    /** Properties of entity Shouzha, for QueryBuilder and column names. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TipId = new Property(1, Long.class, "tipId", false, "TIP_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * CreateTime is ordinal 3, so it is read at offset + 3 and bound at index 4.
         */
        public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "CREATE_TIME");
    }

    public ShouzhaDao(DaoConfig config) {
        super(config);
    }

    public ShouzhaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Yields CREATE TABLE IF NOT EXISTS 'SHOUZHA' ( when true; when false, SQLite throws if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SHOUZHA' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TIP_ID' INTEGER," + // 1: tipId
                "'CONTENT' TEXT," + // 2: content
                "'CREATE_TIME' INTEGER);"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHOUZHA'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Shouzha entity) {
        // Clears leftovers from any earlier use of the statement, since null fields below are
        // skipped and must end up NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Left unbound when null, so SQLite assigns the next row id to the INTEGER PRIMARY KEY
        // column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long tipId = entity.getTipId();
        if (tipId != null) {
            stmt.bindLong(2, tipId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Shouzha readEntity(Cursor cursor, int offset) {
        // Cursor indexes are relative to offset, so the mapping also works when these columns
        // follow others in the cursor.
        Shouzha entity = new Shouzha( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tipId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Shouzha entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTipId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Shouzha entity, long rowId) {
        // Example: a Shouzha inserted with a null id and stored as row 3 gets id 3, and 3 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Shouzha entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}

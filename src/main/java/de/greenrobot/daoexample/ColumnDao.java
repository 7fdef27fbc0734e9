/*
 * Translates between Column objects and the COLUMN table for greenDAO's AbstractDao, which drives
 * these hooks during inserts, queries and updates. The seven columns keep one fixed order in
 * Properties, createTable, bindValues and both readEntity methods, so a change in one place must
 * be made in all of them. Null fields round-trip as SQL NULL, and the row id is copied back into
 * the entity after an insert.
 */
package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COLUMN.
 */
public class ColumnDao extends AbstractDao<Column, Long> {

    public static final String TABLENAME = "COLUMN";

    /** Properties of entity Column, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * Ordinals 0 to 6 equal cursor positions relative to offset. Bind positions are one
         * higher, so Status at ordinal 5 binds at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Signature = new Property(3, String.class, "signature", false, "SIGNATURE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property SubStatus = new Property(6, Integer.class, "subStatus", false, "SUB_STATUS");
    }

    public ColumnDao(DaoConfig config) {
        super(config);
    }

    public ColumnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, SQLite throws if the table is already there.
        // DaoMaster.OpenHelper.onCreate uses false because a new database has no tables yet.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COLUMN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'ICON_URL' TEXT," + // 2: iconUrl
                "'SIGNATURE' TEXT," + // 3: signature
                "'DESCRIPTION' TEXT," + // 4: description
                "'STATUS' INTEGER," + // 5: status
                "'SUB_STATUS' INTEGER);"); // 6: subStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error, which lets DevOpenHelper drop tables
        // that were never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COLUMN'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Column entity) {
        // Needed before binding because each null field is skipped. A statement reused from an
        // earlier insert would otherwise still hold that entity's value in the slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id bound, the INTEGER PRIMARY KEY column takes a new row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(4, signature);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }

        Integer subStatus = entity.getSubStatus();
        if (subStatus != null) {
            stmt.bindLong(7, subStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Column readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL column becomes null rather than
        // whatever a numeric getter yields.
        Column entity = new Column( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // signature
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // subStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Column entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignature(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSubStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Column entity, long rowId) {
        // Gives the entity the id SQLite assigned and returns it as the new key. Example: a row
        // stored as 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Column entity) {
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

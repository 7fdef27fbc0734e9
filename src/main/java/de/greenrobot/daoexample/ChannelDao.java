/*
 * Maps Channel objects to the CHANNEL table for greenDAO's AbstractDao, which calls these hooks
 * while inserting, loading and updating. bindValues writes fields into a statement. readKey and
 * the readEntity pair turn cursor columns back into objects. updateKeyAfterInsert copies the new
 * row id into the entity. Column positions must agree across Properties, createTable, bindValues
 * and readEntity: the cursor index is the ordinal plus offset, and the bind index is the ordinal
 * plus one.
 */
package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CHANNEL.
 */
public class ChannelDao extends AbstractDao<Channel, Long> {

    public static final String TABLENAME = "CHANNEL";

    /** Properties of entity Channel, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The fourth argument marks the primary key. Example: SubStatus has ordinal 4, so it is
         * read at offset + 4 and bound at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CollectionId = new Property(1, Long.class, "collectionId", false, "COLLECTION_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property SubStatus = new Property(4, Integer.class, "subStatus", false, "SUB_STATUS");
    }

    public ChannelDao(DaoConfig config) {
        super(config);
    }

    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the table name. With false, creating a
        // table that already exists makes SQLite throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CHANNEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COLLECTION_ID' INTEGER," + // 1: collectionId
                "'TYPE' INTEGER," + // 2: type
                "'NAME' TEXT," + // 3: name
                "'SUB_STATUS' INTEGER);"); // 4: subStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHANNEL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Channel entity) {
        // Cleared first because null fields below are skipped, not bound. On a reused statement
        // they would otherwise keep the previous entity's values instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the column unbound; since _id is INTEGER PRIMARY KEY without NOT NULL,
        // SQLite then assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindLong(2, collectionId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Integer subStatus = entity.getSubStatus();
        if (subStatus != null) {
            stmt.bindLong(5, subStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, which the nullable Long key type allows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        Channel entity = new Channel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // collectionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // subStatus
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object, with null where a column is NULL, so nothing
     * from its earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCollectionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(Channel entity, long rowId) {
        // Example: a Channel inserted with a null id and stored as row 7 gets id 7, so later
        // updates and deletes by key find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Channel entity) {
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

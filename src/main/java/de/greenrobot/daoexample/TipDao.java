/*
 * Maps Tip objects to the TIP table, the widest in the schema, for greenDAO's AbstractDao. The
 * base class calls bindValues when writing rows, readKey and the two readEntity methods when
 * reading, and updateKeyAfterInsert after an insert. Twenty-three columns keep one order across
 * Properties, createTable, bindValues and both readers: the cursor index is the ordinal plus
 * offset, and the bind index is the ordinal plus one. Unlike the other tables, the key column is
 * NOT NULL and is always bound and read without a null check. The Boolean isSelected is stored as
 * a 0 or 1 integer.
 */
package de.greenrobot.daoexample;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TIP.
 */
public class TipDao extends AbstractDao<Tip, Long> {

    public static final String TABLENAME = "TIP";

    /** Properties of entity Tip, for QueryBuilder and column names. */
    public static class Properties {
        /**
         * The key uses primitive long.class, unlike the Long keys of the other DAOs. That matches
         * the NOT NULL _id column and the unconditional bind and read of the id below.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * OwnerId is kept as text, not an integer, both in this property and in the OWNER_ID
         * column.
         */
        public final static Property OwnerId = new Property(2, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Example: Level is ordinal 4, so it sits at cursor index offset + 4 and bind index 5.
         * Inserting a property means renumbering every later one in all five places.
         */
        public final static Property Level = new Property(4, Integer.class, "level", false, "LEVEL");
        public final static Property TipType = new Property(5, Integer.class, "tipType", false, "TIP_TYPE");
        public final static Property AuthorInfo = new Property(6, String.class, "authorInfo", false, "AUTHOR_INFO");
        public final static Property ArticleSource = new Property(7, String.class, "articleSource", false, "ARTICLE_SOURCE");
        public final static Property ArticleRemark = new Property(8, String.class, "articleRemark", false, "ARTICLE_REMARK");
        /**
         * StarRate is the only floating-point property; it is stored as REAL and moved with
         * bindDouble and getDouble.
         */
        public final static Property StarRate = new Property(9, Double.class, "starRate", false, "STAR_RATE");
        public final static Property LearnCount = new Property(10, Integer.class, "learnCount", false, "LEARN_COUNT");
        public final static Property PraiseCount = new Property(11, Integer.class, "praiseCount", false, "PRAISE_COUNT");
        /**
         * Priority and CreateTime use Long and INTEGER columns and are read back with getLong, so
         * 64-bit values survive.
         */
        public final static Property Priority = new Property(12, Long.class, "priority", false, "PRIORITY");
        public final static Property CreateTime = new Property(13, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property PublicType = new Property(14, Integer.class, "publicType", false, "PUBLIC_TYPE");
        /**
         * ColumnId through ColumnSignature share names with Column's fields under a column prefix,
         * but they are plain columns of TIP; the schema declares no link to the COLUMN table.
         */
        public final static Property ColumnId = new Property(15, Long.class, "columnId", false, "COLUMN_ID");
        public final static Property ColumnName = new Property(16, String.class, "columnName", false, "COLUMN_NAME");
        public final static Property ColumnIconUrl = new Property(17, String.class, "columnIconUrl", false, "COLUMN_ICON_URL");
        public final static Property ColumnSignature = new Property(18, String.class, "columnSignature", false, "COLUMN_SIGNATURE");
        /**
         * The three flags are nullable Integers in INTEGER columns, not booleans; only IsSelected
         * gets the 0/1 Boolean conversion.
         */
        public final static Property FlagUnlike = new Property(19, Integer.class, "flagUnlike", false, "FLAG_UNLIKE");
        public final static Property FlagCollect = new Property(20, Integer.class, "flagCollect", false, "FLAG_COLLECT");
        public final static Property FlagRead = new Property(21, Integer.class, "flagRead", false, "FLAG_READ");
        /**
         * Declared Boolean, but the table has no boolean type: IS_SELECTED is an INTEGER column
         * holding 1 or 0.
         */
        public final static Property IsSelected = new Property(22, Boolean.class, "isSelected", false, "IS_SELECTED");
    }

    public TipDao(DaoConfig config) {
        super(config);
    }

    public TipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS 'TIP' (...); with false, SQLite
        // throws when TIP already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TIP' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'OWNER_ID' TEXT," + // 2: ownerId
                "'DESCRIPTION' TEXT," + // 3: description
                "'LEVEL' INTEGER," + // 4: level
                "'TIP_TYPE' INTEGER," + // 5: tipType
                "'AUTHOR_INFO' TEXT," + // 6: authorInfo
                "'ARTICLE_SOURCE' TEXT," + // 7: articleSource
                "'ARTICLE_REMARK' TEXT," + // 8: articleRemark
                "'STAR_RATE' REAL," + // 9: starRate
                "'LEARN_COUNT' INTEGER," + // 10: learnCount
                "'PRAISE_COUNT' INTEGER," + // 11: praiseCount
                "'PRIORITY' INTEGER," + // 12: priority
                "'CREATE_TIME' INTEGER," + // 13: createTime
                "'PUBLIC_TYPE' INTEGER," + // 14: publicType
                "'COLUMN_ID' INTEGER," + // 15: columnId
                "'COLUMN_NAME' TEXT," + // 16: columnName
                "'COLUMN_ICON_URL' TEXT," + // 17: columnIconUrl
                "'COLUMN_SIGNATURE' TEXT," + // 18: columnSignature
                "'FLAG_UNLIKE' INTEGER," + // 19: flagUnlike
                "'FLAG_COLLECT' INTEGER," + // 20: flagCollect
                "'FLAG_READ' INTEGER," + // 21: flagRead
                "'IS_SELECTED' INTEGER);"); // 22: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TIP'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Tip entity) {
        // Clears all 23 slots first. The nullable fields below are skipped when null, so on a
        // reused statement they would otherwise keep the previous Tip's values.
        stmt.clearBindings();
        // Bound without a null check, so the insert always supplies the row id itself and SQLite
        // does not choose one for this table.
        stmt.bindLong(1, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            // Strings bind with bindString; a null title leaves index 2 NULL after clearBindings.
            stmt.bindString(2, title);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(3, ownerId);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            // Integer values go through bindLong, which widens them to the 64-bit form SQLite
            // stores.
            stmt.bindLong(5, level);
        }

        Integer tipType = entity.getTipType();
        if (tipType != null) {
            stmt.bindLong(6, tipType);
        }

        String authorInfo = entity.getAuthorInfo();
        if (authorInfo != null) {
            stmt.bindString(7, authorInfo);
        }

        String articleSource = entity.getArticleSource();
        if (articleSource != null) {
            stmt.bindString(8, articleSource);
        }

        String articleRemark = entity.getArticleRemark();
        if (articleRemark != null) {
            stmt.bindString(9, articleRemark);
        }

        Double starRate = entity.getStarRate();
        if (starRate != null) {
            stmt.bindDouble(10, starRate);
        }

        Integer learnCount = entity.getLearnCount();
        if (learnCount != null) {
            stmt.bindLong(11, learnCount);
        }

        Integer praiseCount = entity.getPraiseCount();
        if (praiseCount != null) {
            stmt.bindLong(12, praiseCount);
        }

        Long priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(13, priority);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // CREATE_TIME takes the Long as it is, with no conversion.
            stmt.bindLong(14, createTime);
        }

        Integer publicType = entity.getPublicType();
        if (publicType != null) {
            stmt.bindLong(15, publicType);
        }

        Long columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindLong(16, columnId);
        }

        String columnName = entity.getColumnName();
        if (columnName != null) {
            stmt.bindString(17, columnName);
        }

        String columnIconUrl = entity.getColumnIconUrl();
        if (columnIconUrl != null) {
            stmt.bindString(18, columnIconUrl);
        }

        String columnSignature = entity.getColumnSignature();
        if (columnSignature != null) {
            stmt.bindString(19, columnSignature);
        }

        Integer flagUnlike = entity.getFlagUnlike();
        if (flagUnlike != null) {
            // Flag slots 20 to 22 follow the same skip-on-null rule, so an unset flag stays NULL
            // rather than 0.
            stmt.bindLong(20, flagUnlike);
        }

        Integer flagCollect = entity.getFlagCollect();
        if (flagCollect != null) {
            stmt.bindLong(21, flagCollect);
        }

        Integer flagRead = entity.getFlagRead();
        if (flagRead != null) {
            stmt.bindLong(22, flagRead);
        }

        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            // Encodes the Boolean as an integer: true binds 1, false binds 0, and null leaves the
            // slot NULL.
            stmt.bindLong(23, isSelected ? 1l: 0l);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because _id is declared NOT NULL, so a key is always present.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Tip readEntity(Cursor cursor, int offset) {
        // Builds the object through the 23-argument constructor in column order. Each nullable
        // column is checked with isNull, so a NULL stays null instead of becoming a number.
        Tip entity = new Tip( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ownerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // level
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // tipType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authorInfo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // articleSource
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // articleRemark
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // starRate
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // learnCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // praiseCount
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // priority
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // publicType
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // columnId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // columnName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // columnIconUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // columnSignature
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // flagUnlike
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // flagCollect
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // flagRead
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0 // isSelected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Tip entity, int offset) {
        // Reloads an existing object in place: the id is set unconditionally, and every other
        // field is overwritten, with null where the column is NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwnerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTipType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAuthorInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArticleSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setArticleRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStarRate(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLearnCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPraiseCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPriority(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPublicType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setColumnId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setColumnName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setColumnIconUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setColumnSignature(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFlagUnlike(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setFlagCollect(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFlagRead(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        // Reads IS_SELECTED back as a flag: stored 1 gives true, 0 gives false, NULL gives null,
        // and any other nonzero value also counts as true.
        entity.setIsSelected(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Tip entity, long rowId) {
        // Because the id was bound on insert, the row id equals the id the Tip already had.
        // Example: a Tip with id 42 is stored as row 42, and 42 is set and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Tip entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on Tip objects.
        return true;
    }

}

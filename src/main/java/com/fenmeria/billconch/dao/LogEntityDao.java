/*
 * Maps lock records to and from the LOG_ENTITY table. Every key method answers null or false, so
 * greenDAO treats each entity as keyless, and rows are reached only through queries over their
 * columns. DEVICE_TYPE and TYPE are plain ints and NOT NULL; every other field may be null and is
 * stored as SQL NULL. Columns keep one order in Properties, in CREATE TABLE, in the bind indexes
 * (position plus one) and in the cursor offsets.
 */
package com.fenmeria.billconch.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmeria.billconch.entity.LogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for LogEntity, table LOG_ENTITY. A row is one record of one lock, told apart by the lock's
 * mark, tag id, record number and time (LogDataTool.isExitLocal's query): a unique index over
 * them, so that insertOrReplace replaces only the same record. The rows have no key of their own.
 */
public class LogEntityDao extends AbstractDao<LogEntity, Void> {

    public static final String TABLENAME = "LOG_ENTITY";

    public static class Properties {
        /**
         * ID is the lock's record number, not a row key; no property is flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property TagId = new Property(1, Long.class, "tagId", false, "TAG_ID");
        public final static Property DeviceMark = new Property(2, String.class, "deviceMark", false, "DEVICE_MARK");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        /**
         * int.class means the value is bound and read as a plain number with no null check,
         * matching NOT NULL in the table.
         */
        public final static Property DeviceType = new Property(4, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(8, Long.class, "time", false, "TIME");
    }

    public LogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_ENTITY\" (" +
                "\"ID\" INTEGER," +
                "\"TAG_ID\" INTEGER," +
                "\"DEVICE_MARK\" TEXT," +
                "\"DEVICE_NAME\" TEXT," +
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," +
                "\"USER_ID\" INTEGER," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"CONTENT\" TEXT," +
                "\"TIME\" INTEGER);");
        // The index is created with the same IF NOT EXISTS choice as the table. SQLite counts
        // NULLs as distinct in a unique index, so two rows with a null in any of these four
        // columns never clash, and insertOrReplace inserts both.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LOG_ENTITY_RECORD ON \"LOG_ENTITY\"" +
                " (\"DEVICE_MARK\",\"TAG_ID\",\"ID\",\"TIME\");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes with it, IDX_LOG_ENTITY_RECORD included.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LogEntity entity) {
        // Needed because null fields are skipped rather than bound; without it, a reused statement
        // would keep the previous entity's values for them.
        stmt.clearBindings();
        bindLong(stmt, 1, entity.getId());
        bindLong(stmt, 2, entity.getTagId());
        bindString(stmt, 3, entity.getDeviceMark());
        bindString(stmt, 4, entity.getDeviceName());
        // A primitive int always has a value, so it is bound directly.
        stmt.bindLong(5, entity.getDeviceType());
        bindLong(stmt, 6, entity.getUserId());
        stmt.bindLong(7, entity.getType());
        bindString(stmt, 8, entity.getContent());
        bindLong(stmt, 9, entity.getTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LogEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindLong(DatabaseStatement stmt, int index, Long value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        // Always null, since there is no key column to read.
        return null;
    }

    @Override
    protected LogEntity readEntity(Cursor cursor, int offset) {
        LogEntity entity = new LogEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, LogEntity entity, int offset) {
        entity.setId(readLong(cursor, offset));
        entity.setTagId(readLong(cursor, offset + 1));
        entity.setDeviceMark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceType(cursor.getInt(offset + 4));
        entity.setUserId(readLong(cursor, offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(readLong(cursor, offset + 8));
    }

    /**
     * Keeps NULL as null, where getLong alone would give 0.
     */
    private static Long readLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    @Override
    protected Void updateKeyAfterInsert(LogEntity entity, long rowId) {
        // The SQLite row id is dropped, since nothing on the entity records it.
        return null;
    }

    @Override
    protected Void getKey(LogEntity entity) {
        return null;
    }

    @Override
    protected boolean hasKey(LogEntity entity) {
        // False for every entity, even one with its id set, because id is a record number and not
        // a key.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

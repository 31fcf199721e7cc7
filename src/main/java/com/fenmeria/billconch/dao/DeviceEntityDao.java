/*
 * Maps lock records to and from the DEVICE_ENTITY table, with the MAC address string as the
 * primary key, so a stored lock is loaded with load(mac) and replaced by insertOrReplace on the
 * same MAC. Each column's position is fixed in three places: in Properties, in the CREATE TABLE
 * order, and in the bind indexes and cursor offsets, which must all agree. Null fields are written
 * as SQL NULL and read back as null; the Integer fields are never turned into 0.
 */
package com.fenmeria.billconch.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmeria.billconch.entity.DeviceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for DeviceEntity, table DEVICE_ENTITY, keyed by the lock's MAC address: one row per lock.
 */
public class DeviceEntityDao extends AbstractDao<DeviceEntity, String> {

    public static final String TABLENAME = "DEVICE_ENTITY";

    /**
     * The first argument is the column's position counted from 0; binding uses it plus one, and
     * reading uses offset plus it.
     */
    public static class Properties {
        public final static Property DeviceName = new Property(0, String.class, "deviceName", false, "DEVICE_NAME");
        /**
         * This is the only property flagged as primary key.
         */
        public final static Property MacAddress = new Property(1, String.class, "macAddress", true, "MAC_ADDRESS");
        public final static Property Rssi = new Property(2, Integer.class, "rssi", false, "RSSI");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Idk = new Property(5, Integer.class, "idk", false, "IDK");
        public final static Property Kd = new Property(6, Integer.class, "kd", false, "KD");
        public final static Property Set = new Property(7, Integer.class, "set", false, "SET");
        public final static Property ConnectSwitch = new Property(8, Integer.class, "connectSwitch", false, "CONNECT_SWITCH");
    }

    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DaoMaster.OpenHelper calls this with ifNotExists false, on a new file. SET is quoted
        // like every other name, so the SQL keyword can serve as a column.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_ENTITY\" (" +
                "\"DEVICE_NAME\" TEXT," +
                "\"MAC_ADDRESS\" TEXT PRIMARY KEY NOT NULL," +
                "\"RSSI\" INTEGER," +
                "\"TIME\" TEXT," +
                "\"TYPE\" INTEGER," +
                "\"IDK\" INTEGER," +
                "\"KD\" INTEGER," +
                "\"SET\" INTEGER," +
                "\"CONNECT_SWITCH\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, DeviceEntity entity) {
        // Null fields are skipped below rather than bound, so clearing first is what makes them
        // NULL instead of keeping a value left from the previous entity on a reused statement.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getDeviceName());
        bindString(stmt, 2, entity.getMacAddress());
        bindInteger(stmt, 3, entity.getRssi());
        bindString(stmt, 4, entity.getTime());
        bindInteger(stmt, 5, entity.getType());
        bindInteger(stmt, 6, entity.getIdk());
        bindInteger(stmt, 7, entity.getKd());
        bindInteger(stmt, 8, entity.getSet());
        bindInteger(stmt, 9, entity.getConnectSwitch());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        // Wraps the raw SQLite statement so both statement types share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindInteger(DatabaseStatement stmt, int index, Integer value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // The key is the second column, MAC_ADDRESS, at offset + 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected DeviceEntity readEntity(Cursor cursor, int offset) {
        DeviceEntity entity = new DeviceEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query.
        entity.setDeviceName(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRssi(readInteger(cursor, offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(readInteger(cursor, offset + 4));
        entity.setIdk(readInteger(cursor, offset + 5));
        entity.setKd(readInteger(cursor, offset + 6));
        entity.setSet(readInteger(cursor, offset + 7));
        entity.setConnectSwitch(readInteger(cursor, offset + 8));
    }

    private static Integer readInteger(Cursor cursor, int index) {
        // A NULL column stays null rather than becoming 0 from getInt.
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    @Override
    protected String updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // The row id SQLite assigns is not the key; the MAC set before the insert is.
        return entity.getMacAddress();
    }

    @Override
    protected String getKey(DeviceEntity entity) {
        return entity != null ? entity.getMacAddress() : null;
    }

    @Override
    protected boolean hasKey(DeviceEntity entity) {
        // An entity with a null MAC has no key, and inserting it fails because MAC_ADDRESS is NOT
        // NULL.
        return entity.getMacAddress() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

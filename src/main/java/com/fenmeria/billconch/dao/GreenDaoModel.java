package com.fenmeria.billconch.dao;

import android.content.Context;

import com.fenmeria.billconch.entity.DeviceEntity;

/**
 * The app's one database session, opened by BillconchApplication.onCreate through init.
 */
public class GreenDaoModel {
    private static final String DB_NAME = "billconch.db";

    private static DaoSession daoSession;

    public static void init(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getSession() {
        return daoSession;
    }

    /**
     * The stored lock with this MAC, or null when there is none (or the MAC is null).
     */
    public static DeviceEntity getDeviceByMac(String mac) {
        return daoSession.getDeviceEntityDao().load(mac);
    }

    /**
     * Inserts the lock, or replaces the stored row with the same MAC.
     */
    public static void saveDevice(DeviceEntity device) {
        daoSession.getDeviceEntityDao().insertOrReplace(device);
    }
}

package com.fenmeria.billconch.base;

import android.app.Application;

import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.entity.DeviceEntity;

/**
 * The app's Application: opens the database and holds the state of the lock now chosen or
 * connected, shared by all screens.
 */
public class BillconchApplication extends Application {
    private static BillconchApplication instance;

    /** Lock type (8081, 8088...); 0 when none is chosen. */
    private int currentType = 0;
    private String currentDevice;
    /** The lock's MAC address in colon form, as the scan reports it. */
    private String currentMac;
    private DeviceEntity device;
    private boolean connect = false;
    private boolean adminConnect = false;
    /** 0 no reply yet, 1 the admin password was changed, 2 it is still the default. */
    private int defaultAdminStatus = 0;
    private int reconnectStatus = 0;

    public static BillconchApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GreenDaoModel.init(this);
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public String getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(String currentDevice) {
        this.currentDevice = currentDevice;
    }

    public String getCurrentMac() {
        return currentMac;
    }

    public void setCurrentAddress(String address) {
        this.currentMac = address;
    }

    public DeviceEntity getDevice() {
        return device;
    }

    public void setDevice(DeviceEntity device) {
        this.device = device;
    }

    /**
     * Forgets the connected lock: its type, name, MAC, record, the connected and admin states and
     * the default-admin reply. The reconnect status is kept.
     */
    public void cleanDevice() {
        currentType = 0;
        currentDevice = null;
        currentMac = null;
        device = null;
        connect = false;
        adminConnect = false;
        defaultAdminStatus = 0;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public boolean isAdminConnect() {
        return adminConnect;
    }

    public void setAdminConnect(boolean adminConnect) {
        this.adminConnect = adminConnect;
    }

    public int getDefaultAdminStatus() {
        return defaultAdminStatus;
    }

    public void setDefaultAdminStatus(int defaultAdminStatus) {
        this.defaultAdminStatus = defaultAdminStatus;
    }

    public int getReconnectStatus() {
        return reconnectStatus;
    }

    public void setReconnectStatus(int reconnectStatus) {
        this.reconnectStatus = reconnectStatus;
    }
}

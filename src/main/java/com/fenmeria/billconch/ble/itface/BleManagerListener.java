/*
 * Reports connection, disconnection and data events per device address, and registers or removes
 * BleServiceListener instances.
 */
package com.fenmeria.billconch.ble.itface;

/**
 * 通过此接口用m示例用于恢复连接信息
 */

public interface BleManagerListener {
    void onConnected();

    void onDisconnected(String address);

    void onDataAvailable(String address, String action, byte[]data);

    void onServiceDiscovered();
    void registerBleServiceListener(BleServiceListener listener);
    void unRegisterBleServiceListener(BleServiceListener listener);
}

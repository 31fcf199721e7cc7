package com.fenmeria.billconch.ble.itface;

/**
 * ble回调接口
 */

public interface BleServiceListener {
    void onConnected();

    void onDisconnected();

    /**
     * 接收到蓝牙数据回调。
     * @param content ble返回的数据
     */
    void onDataResponseContent(byte[] content);
}

/*
 * A single callback, invoked once a BLE scan has finished.
 */
package com.fenmeria.billconch.ble.itface;

/**
 * 扫描完毕后的回调
 */
public interface IBleScanFinishCallback {
    void onBleScanFinished();
}

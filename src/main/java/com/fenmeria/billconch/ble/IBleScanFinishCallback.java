/*
 * Callback with a single method, called when a BLE scan finishes.
 */
package com.fenmeria.billconch.ble;

public interface IBleScanFinishCallback {
    /**
     * 扫描完成回调
     */
    public void onBleScanFinished();
}

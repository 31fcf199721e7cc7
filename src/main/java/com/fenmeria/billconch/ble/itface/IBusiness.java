/*
 * Common setup for lock command sets: the Android context, the BLE manager used for writes, and
 * the token bytes.
 */
package com.fenmeria.billconch.ble.itface;

import android.content.Context;

import com.fenmeria.billconch.ble.BleManager;

public interface IBusiness {
    void setContext(Context context);
    void setManager(BleManager bleManager);

    void setToken(byte[] token);
}

package com.fenmeria.billconch.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.fenmeria.billconch.ble.itface.BleExecutorListener;

/**
 * Bluetooth helpers: the adapter, its state as a status code, and the GATT callback.
 */
public class BLEUtils {

    /** Bluetooth is on. */
    private static final int STATUS_READY = 0;
    /** The phone has no Bluetooth adapter. */
    private static final int STATUS_NO_ADAPTER = 1;
    /** Bluetooth is off (or turning off). */
    private static final int STATUS_OFF = 2;
    /** Bluetooth is turning on and not ready yet. */
    private static final int STATUS_TURNING_ON = 3;

    /**
     * Returns one of the STATUS_ codes. MainActivity opens the search for 0 and offers the
     * Bluetooth settings for 2 and 3.
     */
    public static int checkBleStatus(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        if (adapter == null) {
            return STATUS_NO_ADAPTER;
        }
        switch (adapter.getState()) {
            case BluetoothAdapter.STATE_ON:
                return STATUS_READY;
            case BluetoothAdapter.STATE_TURNING_ON:
                return STATUS_TURNING_ON;
            default:
                return STATUS_OFF;
        }
    }

    /**
     * The adapter through the system BluetoothManager, or null when the phone has none.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * The GATT callback that passes every event on to the listener.
     */
    public static BleGattExecutor createExecutor(Context context, BleExecutorListener listener) {
        return new BleGattExecutor(listener);
    }
}

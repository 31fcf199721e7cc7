/*
 * Callback contract for GATT events, with the same parameters as Android's BluetoothGattCallback
 * methods: characteristic reads, notifications, service discovery, descriptor and characteristic
 * writes, and connection changes.
 */
package com.fenmeria.billconch.ble.itface;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * 封装的蓝牙设备回调接口
 */

public interface BleExecutorListener {
    void onCharacteristicRead(BluetoothGatt gatt,
                              BluetoothGattCharacteristic characteristic, int status);

    /**
     * Unlike the read and write callbacks, this one carries no status; the changed value comes
     * with the characteristic.
     */
    void onCharacteristicChanged(BluetoothGatt gatt,
                                 BluetoothGattCharacteristic characteristic);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * status is the GATT result of the operation, and newState is a BluetoothProfile connection
     * state such as STATE_CONNECTED.
     */
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onCharacteristicWrite(BluetoothGatt gatt,
                               BluetoothGattCharacteristic characteristic, int status);
}

/*
 * Manages one Android GATT connection. initialize gets the adapter and a callback executor, and
 * connect opens the link with that executor, which routes the platform callbacks back into the
 * BleExecutorListener methods here. Once connected, it discovers services, keeps the write
 * characteristic of the key service, and turns on notifications for its read characteristic by
 * writing that characteristic's notify descriptor. Values from reads and notifications reach the
 * BleManagerListener as raw bytes. A string written before the characteristic is known is queued
 * in toReWriteContent and sent from onDescriptorWrite, so initialize must run before connect or
 * writeString.
 */
package com.fenmeria.billconch.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.itface.BleExecutorListener;
import com.fenmeria.billconch.ble.itface.BleManagerListener;

import java.util.List;
import java.util.UUID;

public class BleManager implements BleExecutorListener {

    private static final String TAG = "BleManager";

    private BluetoothAdapter adapter = null;
    private BluetoothGatt gatt = null;
    private Context mContext;
    private String mAddress;
    /**
     * Receives every GATT callback for connections opened here. It is created once by initialize
     * and passed to connectGatt, so connect returns false until it exists.
     */
    private BleGattExecutor executor = null;
    /**
     * Write characteristic of the key service. It stays null until onServicesDiscovered finds it
     * and is reset on disconnect or on a drop. writeString(String) treats null here as the signal
     * to connect or rediscover first.
     */
    private BluetoothGattCharacteristic gattCharacteristic = null;

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    /**
     * Set on an unexpected drop, while disconnect sets STATE_DISCONNECTED; nothing in this class
     * reads the difference.
     */
    public static final int STATE_RECONNECTED = 3;
    private int connectionState = STATE_DISCONNECTED;
    private BleManagerListener managerListener;

    public BleManager() {
    }

    public void setManagerListener(BleManagerListener managerListener) {
        this.managerListener = managerListener;
    }

    public int getState() {
        return connectionState;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Keeps an existing adapter and executor, so a second call only refreshes the context. It
     * returns true only when an adapter exists and is enabled, but the executor is still created
     * when it returns false.
     */
    public boolean initialize(Context context) {
        this.mContext = context;
        if (adapter == null) {
            adapter = BLEUtils.getBluetoothAdapter(mContext);
        }
        if (executor == null) {
            // step1：创建BluetoothGattCallback
            executor = BLEUtils.createExecutor(mContext, this);
        }
        if (adapter != null && adapter.isEnabled()) {
            return true;
        } else {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
    }

    /**
     * Drops every reference without disconnecting or closing the GATT link, so disconnect and
     * close belong before it; initialize is needed again before connect can succeed.
     */
    public void unInitialize() {
        mContext = null;
        adapter = null;
        executor = null;
        gattCharacteristic = null;
        gatt = null;
    }

    /**
     * 创建,发起连接
     *
     * @param address address to device
     */
    public boolean connect(Context context, String address) {
        // A null context keeps the previous one, which lets a listener reconnect with only an
        // address.
        if (context != null) {
            mContext = context;
        }
        // Stored before validation, so the listener callbacks and writeString(String) reuse this
        // address even when the call fails.
        mAddress = address;
        if (adapter == null || executor == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        final BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(address);
        if (bluetoothDevice == null) {
            TbLog.e(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // 连接到GATT服务
        gatt = bluetoothDevice.connectGatt(mContext, false, executor);
        TbLog.i(TAG, "Trying to create a new connection.");
        // The state moves to connected only in onConnectionStateChange; autoConnect false above
        // makes this a direct, single connection attempt.
        connectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (adapter == null || gatt == null) {
            TbLog.e(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // With the characteristic cleared but the handle kept, a later writeString(String) queues
        // its string and rediscovers services instead of writing at once.
        gattCharacteristic = null;
        gatt.disconnect();
        connectionState = STATE_DISCONNECTED;
    }

    /**
     * 关闭连接，清除缓存
     */
    public void close() {
        // Returns early once the handle is gone, as it is after a drop, which already closed it.
        if (gatt == null) {
            return;
        }
        gatt.close();
        gatt = null;
    }

    /**
     * --------------------------------------------------------  BleExecutorListener接口方法 ---------------------------------
     **/
    @Override
    public void onConnectionStateChange(BluetoothGatt gatts, int status, int newState) {
        /** newState 的值：
         *  0：STATE_DISCONNECTED（断开）  2：STATE_CONNECTED（连接上） */
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            connectionState = STATE_CONNECTED;
            TbLog.i(TAG, "Connected to GATT server.");
            // Discovery starts, and the listener hears onConnected, only while no write
            // characteristic is held.
            if (gattCharacteristic == null) {
                Log.i(TAG, "Attempting to start service discovery:"
                        + gatts.discoverServices());// 现在正在发现远程设备提供的服务。
                if (managerListener != null) {
                    managerListener.onConnected();
                }
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // On a drop the callback's handle is closed and dropped and the characteristic cleared,
            // so the next string write connects again; whether to reconnect now is left to the
            // listener.
            connectionState = STATE_RECONNECTED;
            TbLog.i(TAG, "Disconnected from GATT server.");
            gattCharacteristic = null;
            gatts.disconnect();
            gatts.close();
            gatt = null;
            if (managerListener != null) {
                managerListener.onDisconnected(mAddress);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatts, int status) {
        // A characteristic already held makes later discovery results ignored, and a failure
        // status only logs.
        if (status == BluetoothGatt.GATT_SUCCESS && gattCharacteristic == null) {
            final List<BluetoothGattService> gattServices = gatts.getServices();
            int currentType = BillconchApplication.getInstance().getCurrentType();
            for (BluetoothGattService gattService : gattServices) {
                TbLog.e("********* 设备找到服务了gattService.getUuid() =" + gattService.getUuid().toString() + ",device Type: " +currentType);
                // Only these five device types are matched, so for LOCK_FE or LOCK_DOOR no
                // characteristic is found. UUID.toString() gives lowercase hex, so the Command
                // constants must stay lowercase for equals to match.
                if (currentType == Command.LOCK_TEI || currentType == Command.LOCK_MOBIKE || currentType == Command.XY_LOCK || currentType == Command.LOCK_TIE_RESERVISION || currentType == Command.LOCK_BILLCONCH) {
                    if (gattService.getUuid().toString().equals(Command.UUID.SERVICE_UUID_KEY)) {
                        for (BluetoothGattCharacteristic gc : gattService.getCharacteristics()) {
                            String uuidChar = gc.getUuid().toString();
                            TbLog.d("gc te:" + uuidChar);
                            if (uuidChar.equals(Command.UUID.UUID_KEY_DATA_WRITE)) {
                                gattCharacteristic = gc;
                            }
                            if (uuidChar.equals(Command.UUID.UUID_KEY_DATA_READ)) {
                                // The local notification switch is paired with the descriptor
                                // write to the device. Completion of that write triggers
                                // onDescriptorWrite and the queued string.
                                gatts.setCharacteristicNotification(gc, true);
                                BluetoothGattDescriptor descriptor = gc.getDescriptor(UUID.fromString(Command.UUID.UUID_KEY_NOTIFY));
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                gatts.writeDescriptor(descriptor);
                            }
                        }
                        // A matching service without the write characteristic is skipped and the
                        // search goes on; the first one that has it ends the loop.
                        if (gattCharacteristic == null) {
                            continue;
                        }
                        // A string queued by writeString(String) before the characteristic was
                        // known goes out in onDescriptorWrite, once the notify descriptor is
                        // written: a write started while that one is pending would fail.
                        if (toReWriteContent != null) {
                            TbLog.e("$$$$$$$$$$ toReWriteContent: " + toReWriteContent);
                        } else {
                            TbLog.e("连接失败，服务赋值失败");
                        }
                        break;
                    }
                }
            }
            // Called after every successful discovery, whether or not a characteristic was found.
            if (managerListener != null) {
                managerListener.onServiceDiscovered();
            }
        } else {
            TbLog.i(TAG, "onServicesDiscovered received: " + status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatts, BluetoothGattDescriptor descriptor, int status) {
        // Sends the string queued by writeString(String). That call clears the queue and follows
        // the write with a read.
        if (toReWriteContent != null && gattCharacteristic != null) {
            writeString(toReWriteContent);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Failed reads are dropped without telling the listener.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        broadcastUpdate(characteristic);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        TbLog.e(TAG, "Write state : " + status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        broadcastUpdate(characteristic);
    }

    /**
     * Reads and notifications both end here. Data is passed on only when an address is known, and
     * the action argument is always null.
     */
    private void broadcastUpdate(BluetoothGattCharacteristic characteristic) {
        final byte[] data = characteristic.getValue();
        isReadEnd = true;
        if (managerListener != null && !StrUtil.isEmpty(mAddress)) {
            TbLog.e(TAG, "---receiver data : " + data.length + " ; " + AESUtil.toHex(data));
            managerListener.onDataAvailable(mAddress, null, data);
        }
    }

    /**
     * Returns before the value arrives; the value comes back through onCharacteristicRead and
     * broadcastUpdate.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (adapter == null || gatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        /** 这里读取数据是一个异步操作，所以会在 onCharacteristicRead() 方法中返回 */
        gatt.readCharacteristic(characteristic);
    }

    private boolean isReadEnd = false;
    public void read() {
        if (gattCharacteristic != null) {
            readCharacteristic(gattCharacteristic);
        }
    }

    /**
     * Sends raw bytes only when the handle and the characteristic are both present. Unlike
     * writeString(String), it neither queues nor reconnects; on failure it shows a toast and
     * returns false.
     */
    public boolean writeString(byte[] str) {
        if (gattCharacteristic != null && gatt != null) {
            gatt.setCharacteristicNotification(gattCharacteristic, true);
            gattCharacteristic.setValue(str);
            gatt.writeCharacteristic(gattCharacteristic);
            return true;
        } else {
            TbLog.e("gattCharacteristic == null? " + " " + (gattCharacteristic == null) +
                    " " + "  ,gatt== null? " + " " + (gatt == null));
            Toast.makeText(mContext, "gattCharacteristic is null", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /** 待写入字符串，在服务发现后重新写入 */
    private String toReWriteContent = null;
    /**
     * Picks one of three paths by connection progress. With no handle, it reconnects to the stored
     * address and queues str. With a handle but no characteristic, it rediscovers services and
     * queues str. With both, it clears the queue, writes str and requests a read. Only the last
     * path returns true.
     */
    public boolean writeString(String str) {
        TbLog.e("************* 写数据 Blemanager writeString String content");
        TbLog.d("gattCharacteristic=" + (gattCharacteristic == null));
        TbLog.d("gatt=" + (gatt == null));
        if (gattCharacteristic == null && gatt == null) {
            connect(mContext, mAddress);
            toReWriteContent = str;

        } else if (gattCharacteristic == null) {
            if (gatt != null) {
                gatt.discoverServices();
                toReWriteContent = str;
            } else {
                toReWriteContent = null;
            }
        } else {
            toReWriteContent = null;
        }
        if (gattCharacteristic != null && gatt != null) {
            gatt.setCharacteristicNotification(gattCharacteristic, true);
            gattCharacteristic.setValue(str);
            gatt.writeCharacteristic(gattCharacteristic);
            // Reads back the write characteristic just written; its value reaches the listener
            // through onCharacteristicRead.
            read();

            return true;
        }
        return false;
    }

}

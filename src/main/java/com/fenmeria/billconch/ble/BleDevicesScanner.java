package com.fenmeria.billconch.ble;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.fenmeria.billconch.ble.itface.IBleScanFinishCallback;

/**
 * A timed LE scan: start() scans with the given callback, and after the scan period the scan
 * stops by itself and the finish callback is told. stop() ends a scan early without telling it.
 */
public class BleDevicesScanner {

    private final BluetoothAdapter adapter;
    private final BluetoothAdapter.LeScanCallback leScanCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBleScanFinishCallback scanFinishCallback;
    private int scanPeriod = 10000;
    private boolean scanning = false;

    private final Runnable periodEnd = new Runnable() {
        @Override
        public void run() {
            stop();
            if (scanFinishCallback != null) {
                scanFinishCallback.onBleScanFinished();
            }
        }
    };

    public BleDevicesScanner(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback leScanCallback) {
        this.adapter = adapter;
        this.leScanCallback = leScanCallback;
    }

    public void setBleScanFinish(IBleScanFinishCallback scanFinishCallback) {
        this.scanFinishCallback = scanFinishCallback;
    }

    /** In milliseconds. */
    public void setScanPeriod(int scanPeriod) {
        this.scanPeriod = scanPeriod;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** A scan already running is restarted with a full period. */
    public void start() {
        stop();
        scanning = adapter.startLeScan(leScanCallback);
        if (scanning) {
            handler.postDelayed(periodEnd, scanPeriod);
        }
    }

    public void stop() {
        handler.removeCallbacks(periodEnd);
        if (scanning) {
            scanning = false;
            adapter.stopLeScan(leScanCallback);
        }
    }
}

/*
 * Process-wide BLE coordinator. One lazily created instance owns the BleManager, hands it and the
 * application context to the Tei and Fe business objects, and serves as the manager's listener.
 * Connection events and received frames are re-posted to the main thread, where the registered
 * BleServiceListeners hear about them. A drop triggers up to three reconnects to the application's
 * current MAC before the device is cleared. Received 16-byte frames are decrypted with the Tei
 * token key, and a decrypted token frame stores a new token.
 */
package com.fenmeria.billconch.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.imple.FeBusiness;
import com.fenmeria.billconch.ble.imple.TeiBusiness;
import com.fenmeria.billconch.ble.itface.BleManagerListener;
import com.fenmeria.billconch.ble.itface.BleServiceListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class CommandLampBLL implements BleManagerListener {
    private static final String TAG = "CommandLampBLL";

    /**
     * Copy-on-write, so listeners can register or unregister while a main-thread loop iterates
     * without a concurrent-modification error.
     */
    private CopyOnWriteArrayList<BleServiceListener> bleServiceListeners = new CopyOnWriteArrayList<BleServiceListener>();
    private BleManager manager;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile CommandLampBLL woodenLampBLL = null;
    private static final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    /**
     * Reconnect attempts since the last successful connection; reset only in onConnected.
     */
    private int connectCount = 0;

    private TeiBusiness teiBusiness = null;
    private FeBusiness feBusiness = null;

    public static CommandLampBLL getInstance() {
        if (woodenLampBLL == null) {
            synchronized (CommandLampBLL.class) {
                if (woodenLampBLL == null) {
                    woodenLampBLL = new CommandLampBLL();
                }
            }
        }
        return woodenLampBLL;
    }

    /**
     * Reuses any existing manager and business objects but always rewires context, listener and
     * manager, so calling it again updates them.
     */
    public void initManager(Context context) {
        mContext = context.getApplicationContext();
        // step 0：得到Ble管理对象
        if (manager == null) {
            manager = new BleManager();
        }
        manager.initialize(context);
        manager.setManagerListener(this);

        if (this.teiBusiness == null) {
            this.teiBusiness = new TeiBusiness();
        }
        teiBusiness.setContext(mContext);
        teiBusiness.setManager(manager);

        if (this.feBusiness == null) {
            this.feBusiness = new FeBusiness();
        }
        feBusiness.setContext(mContext);
        feBusiness.setManager(manager);

    }

    /**
     * Must follow initManager, since it dereferences the business objects and the manager without
     * null checks. It does not close the GATT link.
     */
    public void unInitManager() {
        teiBusiness.setContext(null);
        teiBusiness.setManager(null);
        teiBusiness = null;
        feBusiness.setContext(null);
        feBusiness.setManager(null);
        feBusiness = null;
        manager.unInitialize();
        manager = null;
    }

    /**
     * A manager created here has no listener and no adapter until initManager runs, so its connect
     * returns false.
     */
    public BleManager getManager() {
        synchronized (this) {
            if (manager == null) {
                manager = new BleManager();
            }
        }
        return manager;
    }

    public TeiBusiness getTeiBusiness() {
        return teiBusiness;
    }

    public FeBusiness getFeBusiness() {
        return feBusiness;
    }

    @Override
    public void registerBleServiceListener(BleServiceListener bleServiceListener) {
        this.bleServiceListeners.add(bleServiceListener);
    }

    @Override
    public void unRegisterBleServiceListener(BleServiceListener bleServiceListener) {
        this.bleServiceListeners.remove(bleServiceListener);
    }

    @Override
    public void onConnected() {
        // Resetting here gives each later drop a fresh set of three retries.
        connectCount = 0;
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BleServiceListener bleServiceListener : bleServiceListeners) {
                    bleServiceListener.onConnected();
                }
            }
        });
    }

    @Override
    public void onDisconnected(String address) {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                String currentMac = BillconchApplication.getInstance().getCurrentMac();
                getTeiBusiness().isGetToken = false;//断开连接后设置这个为false
                // Post-increment lets counts 0, 1 and 2 pass, so three reconnects are tried. On
                // the fourth drop the count is 3, the test fails, the device is cleared and
                // listeners are told. The null context keeps the manager's previous one.
                if (!StrUtil.isEmpty(currentMac) && connectCount ++ < 3) {
                    getManager().connect(null, currentMac);
                } else {
                    getManager().disconnect();
                    getManager().close();
                    BillconchApplication.getInstance().cleanDevice();
                    for (BleServiceListener bleServiceListener : bleServiceListeners) {
                        bleServiceListener.onDisconnected();
                    }
                }
            }
        });
    }

    @Override
    public void onServiceDiscovered() {

    }

    @Override
    public void onDataAvailable(String address, String action, byte[] response) {
        handleResponse(address, response);
    }

    private void handleResponse(String address,byte[] response) {
        final String dataStr = new String(response, 0, response.length);
        TbLog.e(getClass().getSimpleName(), "##received: " + AESUtil.toHex(response) + "," + "len: "
                + response.length);
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception, from decryption or from a listener, is only printed, so one bad
                // frame does not break the main-thread handler.
                try {
                    byte[] encryptingCode = new byte[16];
                    if (response.length == 16) {
                        for(int i = 0 ; i < 16 ; i ++){
                            encryptingCode[i] = response[i];
                        }
                        // Decrypts unless the frame begins 0xAA 0x16 while no token is held. For
                        // example, such a frame before the first token passes through unchanged,
                        // but once isGetToken is set every 16-byte frame is decrypted.
                        if (encryptingCode[0] != (byte) 0xAA || encryptingCode[1] != 0x16 || getTeiBusiness().isGetToken) {
                            encryptingCode = AESUtil.decrypt(getTeiBusiness().getTokenKey(), encryptingCode);
                            TbLog.e(TAG, "---receiver decrypt : " + AESUtil.toHex(encryptingCode));
                            // A decrypted frame beginning 0xAA 0x18 carries the token in bytes 2
                            // to 5. The token is stored and marked as held until the next
                            // disconnect.
                            if (encryptingCode[0] == (byte) 0xAA && encryptingCode[1] == 0x18) {
                                if (encryptingCode.length >= 16) {
                                    byte[] token = new byte[4];
                                    token[0] = encryptingCode[2];
                                    token[1] = encryptingCode[3];
                                    token[2] = encryptingCode[4];
                                    token[3] = encryptingCode[5];
                                    getTeiBusiness().setToken(token);
                                    getTeiBusiness().isGetToken = true;
                                }
                            }
                        }
                    } else if (response.length == 18 && response[0] == (byte) 0xAA) {
                        encryptingCode = response;
                    } else {
                        encryptingCode = null;
                    }
                    for (BleServiceListener bleServiceListener : bleServiceListeners) {
                        TbLog.e("encryptingCode == null?   " + (encryptingCode == null));
                        if (encryptingCode != null) //不是16长度的数据流都是同步后的数据返回
                            bleServiceListener.onDataResponseContent(encryptingCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}

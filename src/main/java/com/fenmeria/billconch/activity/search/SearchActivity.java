/*
 * Scans for BLE locks, lists them, and takes the chosen one through connect, an optional app check
 * and a key-token exchange, then returns its details to the caller. A scan starts in onResume or
 * from the device icon. Each advertisement becomes a DeviceEntity in the list, and a device whose
 * MAC matches the last one stored in preferences is connected at once. Results arrive through the
 * BleServiceListener callbacks registered in onResume: onConnected leads to handleGetToken,
 * directly or after an app-check reply, and a 0x18 reply saves the device and finishes with
 * RESULT_OK. Three Timer fields and the connect TimerUtil bound each stage, and their tasks reach
 * the UI through uiThreadHandler.
 */
package com.fenmeria.billconch.activity.search;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ethanco.lib.PasswordDialog;
import com.ethanco.lib.abs.OnPositiveButtonListener;
import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.Utils.TimerUtil;
import com.fenmeria.billconch.adapter.DeviceListAdapter;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.BLEUtils;
import com.fenmeria.billconch.ble.BleDevicesScanner;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.ble.itface.IBleScanFinishCallback;
import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.dialog.DialogUtil;
import com.fenmeria.billconch.entity.DeviceEntity;

import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, TimerUtil.ConnectListener, IBleScanFinishCallback, BleServiceListener {


    private static final String TAG = "SearchActivity";

    private LinearLayout title_ll_back;//退出
    private TextView title_tv_center;//标题
    private ImageView iv_back;//2级标题

    private ImageView iv_anim_scan;//搜索动画
    private ImageView iv_device;//点亮

    private RelativeLayout rl_connect;//连接的设备
    private ImageView iv_connect;//连接动画
    private TextView tv_deviceName, tv_deviceInfo;//设备信息
    private ListView rcy_list;//设备数据列表
    private TimerUtil connectTimer;//连接计时器

    private DeviceListAdapter listAdapter;
    private BluetoothAdapter bluetoothAdapter;

    private BleDevicesScanner scanner;
    private CommandLampBLL commandBLL;
    /**
     * True from connectDevice until a timeout, a disconnect, a 0x18 reply or the password path
     * clears it. While it is true, connectDevice returns at once, so a second tap or auto-connect
     * cannot start another connect.
     */
    private boolean isConnect = false;

    /**
     * Counts token retries for the current link. onConnected and a 0x18 reply reset it to 0 and
     * MEG_TOKEN raises it. The token timer retries while it is 0 and opens the password dialog
     * once it is 1.
     */
    private int connectCount = 0;//点击连接次数
    /**
     * Raised only by MEG_CHECK and set to 0 only here, so the check timer resends the app check at
     * most once per activity instance.
     */
    private int checkCount = 0;//验证超时次数

    /**
     * The device being connected, set by a list tap or by the auto-connect in the scan callback.
     * The handler, the token steps and startResultMain all read it and expect it to be set.
     */
    private DeviceEntity connectEntity = null;//选中的设备
    /**
     * Read from preferences once in onCreate. A scanned device with the same address is connected
     * without a tap, and startResultMain writes the new value back to preferences.
     */
    private String lastLock = null;//最后一次链接的设备

    /**
     * Delay in ms of the token and app-check timers before a retry or the password dialog.
     */
    private final static int TokenOut = 1200;
    /**
     * Used both as the scanner's scan period and as the connect timer's limit.
     */
    private final static int TimeOut = 10000;


    /**
     * Held so MEG_BREAK can dismiss the search-timeout warning before turning Bluetooth on.
     */
    private Dialog notifyDialog = null;

    private final static int MEG_BREAK = 1101;//打开手机蓝牙
    private final static int MEG_TOKEN = 1102;//连接获取Token
    private final static int MEG_RESULT = 1103;//设备连接成功
    private final static int MEG_CHECK = 1104;//验证APP是否连接
    private final static int MEG_REFRESH = 1105;//更新列表

    /**
     * Each start method cancels its previous Timer first, so at most one task of each kind is
     * pending. Each task runs on the Timer's own thread.
     */
    private Timer searchTimer = null, tokenTimer = null, checkTimer = null;

    /**
     * Bound to the main looper so timer tasks and BLE callbacks can hand work to the UI thread.
     * onDestroy nulls it, and tasks that check for null then do nothing.
     */
    private Handler uiThreadHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MEG_BREAK:// 打开蓝牙

                    if (notifyDialog != null && notifyDialog.isShowing()) {
                        notifyDialog.dismiss();
                        notifyDialog = null;
                    }

                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.enable();
                    }
                    break;

                case MEG_TOKEN://获取Token

                    // This return inside handleMessage only drops this one message.
                    if (commandBLL == null) return;

                    // The count is raised before the timer restarts, so the next timeout sees 1
                    // and opens the password dialog instead of retrying again.
                    connectCount++;
                    startTokenTimer();
                    // The retry sends getKeyToken with no argument. It covers only the five lock
                    // types that onConnected also accepts.
                    int type = connectEntity.getType();
                    if (type == Command.LOCK_TEI || type == Command.LOCK_MOBIKE || type == Command.XY_LOCK || type == Command.LOCK_TIE_RESERVISION || type == Command.LOCK_BILLCONCH) {
                        commandBLL.getTeiBusiness().getKeyToken();
                    }

                    break;
                case MEG_CHECK:// 判断APP是否存在

                    if (commandBLL == null) return;

                    // Raising checkCount to 1 stops the restarted check timer from sending another
                    // MEG_CHECK.
                    checkCount++;
                    startCheckTimer();
                    if (connectEntity.getType() == Command.LOCK_BILLCONCH) {
                        commandBLL.getTeiBusiness().checkAPP();
                    }

                    break;

                case MEG_REFRESH://数据更新回调

                    if (listAdapter != null) {
                        // Clears the flag that makes the scan callback delay list additions by 500
                        // ms.
                        listAdapter.isClick = false;
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        title_ll_back = findViewById(R.id.search_title_ll_back);
        title_tv_center = findViewById(R.id.search_title_center);
        iv_back = findViewById(R.id.search_title_back);

        iv_anim_scan = findViewById(R.id.search_iv_anim_oval);
        iv_device = findViewById(R.id.search_iv_device);

        title_ll_back.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        iv_device.setOnClickListener(this);

        rl_connect = findViewById(R.id.search_rl_connect);
        iv_connect = findViewById(R.id.search_iv_connect);
        tv_deviceName = findViewById(R.id.search_tv_deviceName);
        tv_deviceInfo = findViewById(R.id.search_tv_deviceInfo);
        rcy_list = findViewById(R.id.search_rcy_list);

        lastLock = PrefeUtil.getLastLock(SearchActivity.this);

        // The activity is both the context and the listener of the connect timer started in
        // connectDevice.
        connectTimer = new TimerUtil(SearchActivity.this, this);
        commandBLL = CommandLampBLL.getInstance();

        //列表数据显示
        if (listAdapter == null) {
            // The adapter and the item click listener are created and bound once, in the first
            // onCreate of this instance.
            listAdapter = new DeviceListAdapter(getBaseContext());
            rcy_list.setAdapter(listAdapter);
            rcy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Stopping the scan and the 12 s search timer before connecting keeps the
                    // search-timeout warning from appearing during the connect.
                    stopScanner();
                    connectEntity = (DeviceEntity) listAdapter.getItem(position);
                    TbLog.e(TAG, "select name : " + connectEntity.getDeviceName());
                    stopSearchTimer();
                    connectDevice();
                }
            });
        }

        bluetoothAdapter = BLEUtils.getBluetoothAdapter(this);

        if (bluetoothAdapter != null) {

            if (!bluetoothAdapter.isEnabled()) {
                // enable() is called on a separate thread, so onCreate does not wait for the radio
                // to turn on.
                new Thread(new Runnable() {

                    public void run() {
                        bluetoothAdapter.enable();
                    }
                }).start();
            }

            // Builds one DeviceEntity from each advertisement, adds it to the list, and starts the
            // auto-connect when its MAC matches lastLock.
            scanner = new BleDevicesScanner(bluetoothAdapter, new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {

                    // Devices with no name or no address are skipped, so every list entry has
                    // both.
                    if (device.getName() == null) return;

                    if (device.getAddress() == null) return;

                    TbLog.e(TAG, "name : " + device.getName());
                    TbLog.e(TAG, "Rssi : " + rssi);
                    TbLog.e(TAG, "MacAddress : " + device.getAddress());

                    final DeviceEntity tempBean = new DeviceEntity();

                    try {

                        if (device != null && device.getName() != null) {
                            tempBean.setDeviceName(device.getName().trim());
                        }

                        tempBean.setMacAddress(device.getAddress());
                        // The type is read from the raw scan record. It later chooses the exchange
                        // path in onConnected, the handler and showPassInput.
                        tempBean.setType(AESUtil.checkLockType(scanRecord));
                        tempBean.setRssi(rssi);
                        // The whole scan record, as hex, is kept in the time field and returned to
                        // the caller as the "data" extra in startResultMain.
                        tempBean.setTime(AESUtil.toHex(scanRecord));

                    } catch (Exception e) {
                        // A parse failure is only logged. The entity is still added with the
                        // fields set before the failure.
                        e.printStackTrace();
                    }

                    //点击时延时500ms更新UI
                    if (listAdapter.isClick) {

                        // While isClick is true, as right after an auto-connect, each addition
                        // waits 500 ms. The first delayed run clears the flag, so results that
                        // arrive later are added at once.
                        uiThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                listAdapter.isClick = false;
                                listAdapter.addDevice(tempBean);
                                listAdapter.notifyDataSetChanged();
                            }
                        }, 500);

                    } else {

                        listAdapter.addDevice(tempBean);
                        listAdapter.notifyDataSetChanged();
                    }

                    //扫描的设备是已连接过的
                    String scanMac = tempBean.getMacAddress();
                    if (lastLock != null) {
                        if (!StrUtil.isEmpty(lastLock) && scanMac != null) {

                            // This is an exact, case-sensitive string match against the stored
                            // MAC.
                            if (scanMac.equals(lastLock)) {

                                // isClick is set before the posted connect, so list additions in
                                // the next moments are delayed as described above.
                                connectEntity = tempBean;
                                listAdapter.isClick = true;

                                // The connect steps change views, so they run on the UI thread. If
                                // a later matching advertisement posts again, connectDevice's
                                // isConnect guard drops it.
                                SearchActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        stopSearchTimer();
                                        stopScanner();
                                        connectDevice();

                                    }
                                });
                            }
                        }
                    }

                }
            });

            scanner.setBleScanFinish(this);
            // The scanner gets TimeOut (10000) as its period. The search timer armed in initScan
            // uses 12000, so it fires after the scanner's own finish.
            scanner.setScanPeriod(TimeOut);

        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.search_title_back
                || id == R.id.search_title_ll_back) {//Title返回

                // A running scan is stopped before leaving.
                if (scanner != null && scanner.isScanning()) {
                    stopScanner();
                }

                // The activity stays open only if the scanner still reports scanning after the
                // stop above while a connect is in progress.
                if (scanner != null && scanner.isScanning() && isConnect) {
                    return;
                }

                setResult(RESULT_CANCELED);
                finish();

        } else if (id == R.id.search_iv_device) {

                // A tap restarts scanning only when a scanner exists and is idle. Taps during a
                // scan are ignored.
                if (scanner == null || scanner.isScanning()) return;

                Animation rotateAnimation = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.rotate_animation);
                iv_anim_scan.setVisibility(View.VISIBLE);
                iv_anim_scan.startAnimation(rotateAnimation);

                initScan();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without the command layer, no listener is registered and no scan starts.
        if (commandBLL == null) return;

        // Registered here and removed in onPause, so BLE callbacks reach this activity only while
        // it is in front.
        commandBLL.registerBleServiceListener(this);

        // With no adapter, onCreate never built the scanner, so initScan must not be reached.
        if (bluetoothAdapter == null) return;

        Animation rotateAnimation = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.rotate_animation);
        iv_anim_scan.setVisibility(View.VISIBLE);
        iv_anim_scan.startAnimation(rotateAnimation);

        // A leftover connection is torn down first, and the scan starts 1300 ms later. Otherwise
        // the scan starts at once. A connect cut off here ends as on its timeout, which onPause
        // stopped.
        if (commandBLL.getManager().getState() != BluetoothProfile.STATE_DISCONNECTED) {
            disConnectDevice();
            OnConnectTimeOut();
            uiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initScan();
                }
            }, 1300);

        } else {
            initScan();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause, the search, token and connect timers stop. stopTokenTimer also clears
        // isConnect and hides the connect row if a token wait was live.
        stopSearchTimer();
        stopTokenTimer();

        if (connectTimer != null) {
            connectTimer.stopTimerTask();
        }

        if (commandBLL != null) {
            commandBLL.unRegisterBleServiceListener(this);
        }

    }

    @Override
    protected void onDestroy() {
        connectCount = 0;
        if (uiThreadHandler != null) {
            // Pending posts and messages are dropped and the handler is nulled. Timer tasks that
            // fire later see null and return.
            uiThreadHandler.removeCallbacksAndMessages(null);
            uiThreadHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBleScanFinished() {

        TbLog.e(TAG, "BleScanFinished----");
        // When the scanner's own period ends, only the scan and its animation stop. The list
        // stays, and the search timer keeps running.
        stopScanner();

    }

    private void showWaitMessage() {

        // Shows the connecting icon and spins it until dismissWaitMessage or OnConnectTimeOut
        // clears the animation.
        iv_connect.setImageResource(R.mipmap.ic_search_connecting);
        Animation rotateAnimation = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.rotate_animation);
        iv_connect.startAnimation(rotateAnimation);

    }

    private void dismissWaitMessage(final boolean connected) {

        // The work is posted, so it runs after any UI work already queued. true keeps the row and
        // shows the connected icon. false hides the icon and the whole connect row.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                iv_connect.clearAnimation();
                if (connected) {
                    iv_connect.setImageResource(R.mipmap.ic_search_connected);
                }else{
                    iv_connect.setVisibility(View.INVISIBLE);
                    rl_connect.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * @param
     * @return void
     * @description 连接设备
     */
    private void connectDevice() {

        // A connect already in progress wins, and a new one is ignored until isConnect is cleared.
        if (isConnect == true) {
            return;
        }

        if (commandBLL == null || commandBLL.getManager() == null) {
            return;
        }

        // A live link is torn down before connecting to the new address.
        if (commandBLL.getManager().getState() == BluetoothProfile.STATE_CONNECTED) {
            disConnectDevice();
        }

        isConnect = true;
        rl_connect.setVisibility(View.VISIBLE);
        tv_deviceName.setText(connectEntity.getDeviceName());
        tv_deviceInfo.setText(connectEntity.getMacAddress());

        // The application singleton gets the type, name and MAC before the link is up. cleanDevice
        // in disConnectDevice or OnConnectTimeOut clears them.
        BillconchApplication.getInstance().setCurrentType(connectEntity.getType());
        BillconchApplication.getInstance().setCurrentDevice(connectEntity.getDeviceName());
        BillconchApplication.getInstance().setCurrentAddress(connectEntity.getMacAddress());

        showWaitMessage();

        if (connectTimer != null) {
            // Bounds the attempt to TimeOut (10000) ms. onConnected and onPause stop it.
            connectTimer.startTimerTask(TimeOut);
        }

        // The outcome arrives later through onConnected or onDisconnected.
        commandBLL.getManager().connect(this, connectEntity.getMacAddress());

    }

    private void disConnectDevice() {

        // The link is disconnected and then closed. Next the token flag and the application's
        // device are reset, so the next connect does not start with a stale token state. Callers
        // must have a non-null commandBLL with a manager.
        commandBLL.getManager().disconnect();//断开连接
        commandBLL.getManager().close();

        commandBLL.getTeiBusiness().isGetToken = false;//重置Token存储

        BillconchApplication.getInstance().cleanDevice();//清空本地已连接设备

    }


    private void showWarnNotify() {

        // The dialog's only button shows a toast. It is stored in notifyDialog so MEG_BREAK can
        // dismiss it.
        notifyDialog = DialogUtil.showDialog(SearchActivity.this, getString(R.string.notify_text_ble_not),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(SearchActivity.this, getResources()
                                .getString(R.string.text_wake_up_device), Toast.LENGTH_LONG).show();
                    }
                });

    }


    private void initScan() {

        if (listAdapter != null) {
            // Old results are cleared before the scan starts. Callers must ensure scanner is
            // non-null: onResume does so through its adapter check, and onClick checks it
            // directly.
            listAdapter.clear();
            listAdapter.notifyDataSetChanged();
        }

        scanner.start();
        startSearchTimer();
    }

    private void stopScanner() {

        if (scanner != null) {
            // Called from the scan callback, timer tasks and UI handlers. For that reason, the
            // animation change is posted to the main thread rather than done in place.
            scanner.stop();
        }

        if (uiThreadHandler != null) {
            uiThreadHandler.post(new Runnable() {
                public void run() {

                    iv_anim_scan.clearAnimation();

                }
            });

        }

    }

    /**
     * 搜索超时
     */
    private void startSearchTimer() {

        // Cancelling first leaves a single pending timeout even when initScan runs twice.
        stopSearchTimer();
        TbLog.e("----Search timing");
        searchTimer = new Timer();
        // If stopSearchTimer is not called within 12000 ms (by a tap, an auto-connect or onPause),
        // scanning stops and the warning opens, even when devices were found.
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                TbLog.e("----Search timing out");

                SearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        stopScanner();
                        showWarnNotify();
                    }
                });

            }
        }, 12000);

    }

    private void stopSearchTimer() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
            TbLog.e("----stop Search timing");
        }
    }

    /**
     * 验证超时
     */
    private void startCheckTimer() {
        // Same restart pattern as the search timer. The task runs after TokenOut (1200) ms.
        stopCheckTimer();
        TbLog.e("----Check连接计时");
        checkTimer = new Timer();
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                TbLog.e("----Check连接计时超时");
                if (uiThreadHandler == null) return;

                // Trace: after checkAPP, checkCount is 0, so the first timeout sends MEG_CHECK,
                // which raises the count to 1 and re-arms the timer. The second timeout sees 1 and
                // sends nothing.
                if (checkCount < 1) {
                    uiThreadHandler.sendEmptyMessage(MEG_CHECK);
                }

            }
        }, TokenOut);

    }

    private void stopCheckTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            TbLog.e("----停止Check连接计时");
        }
        // The field is nulled even when no timer was set.
        checkTimer = null;
    }

    /**
     * Token获取超时
     */
    private void startTokenTimer() {
        // Only the old timer is cancelled: stopTokenTimer would also clear isConnect and hide the
        // connect row of the attempt that goes on.
        if (tokenTimer != null) {
            tokenTimer.cancel();
        }
        TbLog.e("----Token连接计时");
        tokenTimer = new Timer();
        tokenTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                TbLog.e("----Token连接计时超时");
                if (uiThreadHandler == null) return;

                // Trace: handleGetToken sends the token and arms this timer with connectCount 0.
                // With no 0x18 reply within 1200 ms, MEG_TOKEN retries and raises the count to 1.
                // A second silent 1200 ms opens the password dialog.
                if (connectCount < 1) {
                    uiThreadHandler.sendEmptyMessage(MEG_TOKEN);
                } else {
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing isConnect lets connectDevice run again. showPassInput sets
                            // it back to true when a key is sent.
                            isConnect = false;
                            Toast.makeText(SearchActivity.this, R.string.text_token_hint,
                                    Toast.LENGTH_SHORT).show();
                            showPassInput();//键入密码
                        }
                    });
                }

            }
        }, TokenOut);

    }

    private void stopTokenTimer() {

        // The side effects run only when a timer was live.
        if (tokenTimer != null) {

            tokenTimer.cancel();
            isConnect = false;
            dismissWaitMessage(false);
            TbLog.e("----停止Token连接计时");
        }

        // Nulled even when no timer was live, so the next startTokenTimer starts clean.
        tokenTimer = null;

    }


    @Override
    public void OnConnectTimeOut() {

        Log.e(TAG, "Connect TimeOut---");

        if (uiThreadHandler == null) return;

        // Clears the application's device and resets the connect row on the UI thread. onResume
        // also calls this as a plain reset.
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                BillconchApplication.getInstance().cleanDevice();
                isConnect = false;
                iv_connect.clearAnimation();
                tv_deviceName.setText("");
                tv_deviceInfo.setText("");
                rl_connect.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The stored record of the device being connected, or a new one with switch 0. handleGetToken
     * sets it, and after a 0x18 reply its switch is copied onto the saved entity.
     */
    private DeviceEntity dbDevice = null;

    /**
     * @param
     * @return void
     * @description 连接线程
     * 链接成功后，匹配Token
     * 密码超时由弹框 输密码
     */
    private void handleGetToken() {

        //选中设备MAC地址
        String macString = connectEntity.getMacAddress();
        //查找数据库
        dbDevice = GreenDaoModel.getDeviceByMac(macString);
        //设备类型
        int deviceType = connectEntity.getType();

        //无数据库
        if (dbDevice == null) {
            // With no stored record, a new one with connect switch 0 is built, so the stored-token
            // path below sends the token instead of asking for a key.
            dbDevice = new DeviceEntity();
            dbDevice.setMacAddress(macString);
            dbDevice.setConnectSwitch(0);
            dbDevice.setType(deviceType);
        }

        int reconnectStatus = 0;

        String nowMac = null;

        // isSame becomes true only when the application already holds a device with this MAC. With
        // no device held, it stays false.
        boolean isSame = false;
        //本地存储有相同地址
        if (BillconchApplication.getInstance().getDevice() != null) {

            nowMac = BillconchApplication.getInstance().getDevice().getMacAddress();
            if (!TextUtils.isEmpty(nowMac) && nowMac.equals(dbDevice.getMacAddress())) {
                isSame = true;
            } else {
                isSame = false;
            }

        }

        //当前类型
        BillconchApplication.getInstance().setCurrentType(deviceType);

        // The held device is replaced only after the comparison, so the comparison used the
        // previous device.
        BillconchApplication.getInstance().setDevice(dbDevice);

        if (isSame == true) {
            //重新连接状态
            reconnectStatus = BillconchApplication.getInstance().getReconnectStatus();
            if (reconnectStatus == 1 || reconnectStatus == 2) {
                // For the same device with reconnect status 1 or 2, no token is sent. The activity
                // finishes without setResult, so the caller gets the default RESULT_CANCELED.
                finish();
                return;
            }

        } else {
            // A different device starts with reconnect status 0.
            BillconchApplication.getInstance().setReconnectStatus(0);
        }

        // The check token is stored per MAC by showPassInput. The isEmpty check below needs
        // getCheckToken to return a non-null string.
        final String token = PrefeUtil.getCheckToken(this, macString);

        TbLog.e("连接成功 token loaded");

        //无Token
        if (token.isEmpty()) {

            // With no stored token, after 1800 ms the fixed default code is sent as the key token
            // and the token timer is armed.
            if (uiThreadHandler != null) {

                uiThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (commandBLL == null) {
                            return;
                        }

                        byte[] keyTokenBytes = AESUtil.makeCheckToken("000000");
                        commandBLL.getTeiBusiness().getKeyToken(keyTokenBytes);
                        startTokenTimer();
                    }
                }, 1800);

            }

        } else {
            int deviceSwitch = 0;
            if (dbDevice != null) {
                deviceSwitch = dbDevice.getConnectSwitch().intValue();
            }
            //已存数据库||不一致||网关设备不会存数据库
            if (StrUtil.isEmpty(token) || (deviceSwitch == 1 && connectEntity.getType() != Command.LOCK_MOBIKE)) {
                // Example: switch 1 on a LOCK_TEI clears isConnect and opens the dialog. The same
                // switch on a LOCK_MOBIKE, or switch 0 on any type, sends the stored token after
                // 1800 ms.
                isConnect = false;
                showPassInput();//键入密码
            } else {

                if (uiThreadHandler != null) {
                    uiThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (commandBLL == null) {
                                return;
                            }

                            byte[] keyTokenBytes = AESUtil.makeCheckToken(token);
                            commandBLL.getTeiBusiness().getKeyToken(keyTokenBytes);
                            startTokenTimer();
                        }
                    }, 1800);
                }

            }

        }

    }

    @Override
    public void onConnected() {

        if (connectTimer != null) {
            connectTimer.stopTimerTask();
        }

        // A fresh link starts the token retry count over.
        connectCount = 0;

        // Only the five lock types go on to an exchange. Any other type clears isConnect and hides
        // the row.
        if (connectEntity != null && (connectEntity.getType() == Command.LOCK_TEI || connectEntity.getType() == Command.LOCK_MOBIKE ||
                connectEntity.getType() == Command.XY_LOCK || connectEntity.getType() == Command.LOCK_TIE_RESERVISION ||
                connectEntity.getType() == Command.LOCK_BILLCONCH)) {

            //验证APP是否安装
            if (connectEntity.getType() == Command.LOCK_BILLCONCH) {

                if (uiThreadHandler != null) {
                    // BILLCONCH locks first answer an app check. After 1800 ms, checkAPP is sent
                    // and the check timer is armed. A 0x16 reply with byte 6 equal to 0x80 then
                    // leads to handleGetToken.
                    uiThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (commandBLL == null) return;

                            commandBLL.getTeiBusiness().checkAPP();
                            startCheckTimer();

                        }
                    }, 1800);

                }

            } else {
                //连接成功获取token
                handleGetToken();
            }

        } else {
            isConnect = false;
            iv_connect.clearAnimation();
            tv_deviceName.setText("");
            tv_deviceInfo.setText("");
            rl_connect.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDisconnected() {

        // isConnect is cleared and the row hidden on the UI thread. The token timer is not stopped
        // here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isConnect = false;
                dismissWaitMessage(false);

            }
        });


    }

    @Override
    public void onDataResponseContent(final byte[] receiveArrays) {

        // Only 16-byte frames are handled. Byte 1 holds the command type, and frames of other
        // lengths or types are ignored.
        if (receiveArrays.length != 16) return;

        byte commandType = receiveArrays[1];

        if (commandType == (byte) 0x18) {//密码验证
            if (uiThreadHandler != null) {
                uiThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The token timer is live here, so stopTokenTimer posts the hiding of the
                        // connect row before dismissWaitMessage(true) posts the connected icon.
                        // The two run in that order.
                        stopTokenTimer();
                        isConnect = false;
                        connectCount = 0;
                        dismissWaitMessage(true);

                        //缓存
                        if (connectEntity != null) {
                            if (dbDevice != null) {
                                // The switch from dbDevice (the stored value, or 0 for a new
                                // record) is copied, so saving keeps that value rather than the
                                // scanned entity's.
                                connectEntity.setConnectSwitch(dbDevice.getConnectSwitch());
                            }

                            GreenDaoModel.saveDevice(connectEntity);
                            // Command.LOCK_TEI is passed for every lock type that reaches here.
                            // The actual type remains in BillconchApplication's current type.
                            startResultMain(Command.LOCK_TEI);
                        }
                    }
                }, 300);
            }
        } else if (commandType == (byte) 0x16) {

            // A 0x16 frame ends the app check only when byte 6 equals 0x80. handleGetToken then
            // starts the token stage.
            if (receiveArrays[6] == ((byte) 0x80)) {//验证APP是否连接

                stopCheckTimer();
                handleGetToken();
            }

        }

    }

    /**
     * 连接结果，跳转到首页
     */
    private void startResultMain(int type) {

        BillconchApplication.getInstance().setConnect(true);
        // Saving the MAC as the last lock makes the next SearchActivity connect to it without a
        // tap.
        PrefeUtil.setLastLock(SearchActivity.this, connectEntity.getMacAddress());

        Intent intentMain = new Intent();
        intentMain.putExtra("device_type", type);
        intentMain.putExtra("device_name", connectEntity.getDeviceName());
        intentMain.putExtra("device_mac", connectEntity.getMacAddress());
        // The "data" extra is the hex scan record kept in the entity's time field.
        intentMain.putExtra("data", connectEntity.getTime());
        setResult(RESULT_OK, intentMain);
        finish();

    }

    /**
     * @param
     * @return void
     * @description 显示token超时窗口
     */
    private void showPassInput() {

        TbLog.i("---show input");
        // Opens a dialog that cannot be cancelled outside its buttons. OK stores the key for this
        // MAC and sends it; Cancel hides the connect row.
        PasswordDialog.Builder builder = new PasswordDialog.Builder(SearchActivity.this, R.layout.dialog_key_input)
                .setTitle("")//默认为空
                .setBoxRadius(3.0F)//方框的圆角，默认5（单位：dip）  单位 dp
                .setBoxMarge(3.0F)//每个编辑框的间隔，默认5（单位：dip）
                .setBorderNotFocusedColor(com.ethanco.lib.R.color.colorSecondaryText)//每个编辑框未验证的颜色，默认：colorPrimary
                .setDotNotFocusedColor(com.ethanco.lib.R.color.colorSecondaryText)//未验证的原点颜色，默认：colorPrimary
                .setFocusColorChangeEnable(false)//控制是否电机时候不同的的颜色，默认：false
                .setCancelable(false)//控制除了点击确定或者取消按钮，是否能取消dialog
                .setPositiveText(R.string.ok)//确认按钮
                .setNegativeText(R.string.cancel)//取消按钮
                .setPositiveListener(new OnPositiveButtonListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which, String key) {

                        // Only a non-empty key shorter than six characters is refused. A toast is
                        // shown and a fresh dialog replaces this one.
                        if (!TextUtils.isEmpty(key) && key.length() < 6) {

                            Toast.makeText(SearchActivity.this, getResources().getString
                                    (R.string.str_pwd_must_six_length), Toast.LENGTH_LONG).show();
                            showPassInput();//键入密码
                            return;
                        }

                        TbLog.i("---input received");

                        if (commandBLL != null) {

                            if (connectEntity.getType() == Command.LOCK_TEI || connectEntity.getType() == Command.LOCK_MOBIKE ||
                                    connectEntity.getType() == Command.XY_LOCK || connectEntity.getType() == Command.LOCK_TIE_RESERVISION ||
                                    connectEntity.getType() == Command.LOCK_BILLCONCH) {

                                // The key is saved as this MAC's check token first, so a later
                                // connect sends it from handleGetToken without asking. LOCK_TEI
                                // also saves it as the link pass.
                                PrefeUtil.setCheckToken(SearchActivity.this, connectEntity.getMacAddress(), key);

                                if (connectEntity.getType() == Command.LOCK_TEI) {
                                    PrefeUtil.setLinkPass(SearchActivity.this, connectEntity.getMacAddress(), key);
                                }

                                byte[] keyTokenBytes = AESUtil.makeCheckToken(key);
                                commandBLL.getTeiBusiness().getKeyToken(keyTokenBytes);

                            }

                            isConnect = true;
                            // The timer decides what happens with no 0x18 reply. After the retry
                            // path connectCount is 1, so 1200 ms of silence reopens this dialog.
                            // From the stored-switch path it is still 0, so one MEG_TOKEN retry
                            // comes first.
                            startTokenTimer();

                        }

                    }
                })
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancel hides the connect icon and row. Both paths that open this dialog
                        // have already cleared isConnect.
                        dismissWaitMessage(false);
                    }
                });

        PasswordDialog passwordDialog = builder.create();
        passwordDialog.show();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back stops scanning and finishes with RESULT_CANCELED. The event is still passed to
        // super afterward.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            stopScanner();
            setResult(RESULT_CANCELED);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}

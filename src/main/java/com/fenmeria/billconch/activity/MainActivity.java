/*
 * Runs the main screen of a Bluetooth lock app: it chains the permission check, the Bluetooth
 * check, an optional local safe password and the device search, then drives the chosen lock
 * through a CommandLampBLL instance. Five lock types (LOCK_TEI, LOCK_MOBIKE, XY_LOCK,
 * LOCK_TIE_RESERVISION, LOCK_BILLCONCH) send commands through getTeiBusiness, and every other type
 * goes through getFeBusiness. Outgoing steps are queued as mHandler messages. Lock replies arrive
 * in onDataResponseContent, which is chosen first by reply length and then by the command byte at
 * index 1. A shared two-second command timer with the acticon and reSendCount fields re-sends the
 * pending step or gives up. The fields isRefresh, isToSetting and isOpenDoor choose what each
 * reply leads to next.
 */
package com.fenmeria.billconch.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ethanco.lib.PasswordDialog;
import com.ethanco.lib.abs.OnPositiveButtonListener;
import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.ByteUtil;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.activity.search.SearchActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.BLEUtils;
import com.fenmeria.billconch.ble.BleManager;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.dialog.CuProgressDialog;
import com.fenmeria.billconch.dialog.DialogUtil;
import com.fenmeria.billconch.entity.DeviceEntity;
import com.fenmeria.billconch.view.CirclePercentView;
import com.fenmeria.billconch.view.CountCheckFilter;
import com.fenmeria.billconch.view.SlideSwitchView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is registered as a listener with the command layer in onCreate and removed in
 * onDestroy, so lock replies and disconnect events reach it only while it exists.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BleServiceListener {
    private final static String TAG = MainActivity.class.getSimpleName();
    private SlideSwitchView slideView = null;
    private RelativeLayout rl_menu_set, rl_electric, rl_menu_search;
    private LinearLayout ll_slide;
    private RelativeLayout rl_title;
    private ImageButton iv_setting;
    private TextView tv_power;
    private TextView tv_deviceName;
    private CirclePercentView pv_electric;
    private ImageView iv_refresh;
    /**
     * Holds the CommandLampBLL.getInstance() value, set once in onCreate; several steps check it
     * for null before sending a command.
     */
    private CommandLampBLL commandBLL;
    private CuProgressDialog progressDialog;
    /**
     * Holds at most one pending timeout; startCommandTimer cancels any earlier one before making a
     * new Timer.
     */
    private Timer commandTimer;
    /**
     * Stores the mHandler message code that the timeout re-sends, e.g. MEG_GET_POWER after a
     * device is chosen and MEG_GET_TIME after the power reply.
     */
    private int acticon;
    /**
     * Counts timeout re-sends of acticon; it is reset to 0 before each new chained step, and a
     * third timeout gives up.
     */
    private int reSendCount;

    private TextView tv_set;
    private Button bt_privacy_policy;

    /**
     * The lock type decides which business object is used; it is overwritten from search and
     * settings results and from the app-wide current type in onResume.
     */
    private int deviceType = Command.LOCK_TEI;
    private DeviceEntity device = null;
    private String deviceAddress;
    private String deviceName;
    /**
     * Keeps the admin password typed in checkManagerPass until the 0x23 success reply stores it
     * for this MAC; startSelectActivity clears it.
     */
    private String mangerPass = null;

    /**
     * The fingerprint prompt opened by showFingerNotify, kept so that a reply can close it through
     * dismissNotify.
     */
    private Dialog notifyDialog = null;
    /**
     * Set in checkManagerPass; a successful 0x23 reply opens the settings screen only while it is
     * true.
     */
    private boolean isToSetting = false;
    /**
     * Blocks a second unlock while one is in progress; MEG_UPDATE_SLIDE clears it 3700 ms after
     * the slide opens.
     */
    private boolean isOpenDoor = false;
    /**
     * True after a device is chosen, so that the power reply goes on to sync the time; the refresh
     * button sets it false, so a refreshed power reading only ends the progress.
     */
    private boolean isRefresh = false;

    /**
     * These are the what codes for mHandler; each case in handleMessage matches one of them, so
     * the values must stay distinct.
     */
    private final static int MEG_GET_TIME = 1101;
    private final static int MEG_GET_POWER = 1102;
    private final static int MEG_CHECK_OPEN_PASS = 1104;
    private final static int MEG_CHECK_ADMIN_PASS = 1105;
    private final static int MEG_CHECK_ADMIN_FINGER = 1106;
    private final static int MEG_CHECK_IDK = 1107;
    private final static int MEG_CONNECT_STATE = 1112;
    private final static int MEG_UPDATE_POWER = 1113;
    private final static int MEG_UPDATE_VIEW = 1114;
    private final static int MEG_UPDATE_SLIDE = 1115;
    private final static int MEG_CHECK_ADMIN_PASS_FP = 1116;

    /**
     * Request codes let onRequestPermissionsResult know which of the two permission sets
     * checkPermission asked for.
     */
    private final static int PERMISSION_REQUEST_COARSE_LOCATION = 101;
    private final static int PERMISSION_REQUEST_SCAN = 102;

    /**
     * Starts talking to a device that was just chosen. It takes the device from the application,
     * or else looks it up by MAC and stores it app-wide, setting the current type when it is
     * found. Locks of the getTeiBusiness group get a power read after 1500 ms. Any other type
     * first shows the connected view with power "-1", then either checks the stored token
     * (non-zero idk) or asks for the open password.
     */
    private void activityResult() {
        device = BillconchApplication.getInstance().getDevice();

        if (device == null) {
            device = GreenDaoModel.getDeviceByMac(deviceAddress);
            BillconchApplication.getInstance().setDevice(device);
            if (device != null) {
                BillconchApplication.getInstance().setCurrentType(device.getType());
            }
        }

        // The retry counter is reset and acticon is set before the delayed send, so a timeout
        // during the power read re-sends MEG_GET_POWER up to twice.
        if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
            reSendCount = 0;
            acticon = MEG_GET_POWER;
            mHandler.sendEmptyMessageDelayed(MEG_GET_POWER, 1500);
        } else {
            // The string "-1" goes through MEG_UPDATE_POWER like a real reading: it parses, passes
            // the upper cap and gives an angle of -3.6 for the gauge.
            Message message = new Message();
            message.what = MEG_UPDATE_POWER;
            message.obj = "-1";
            mHandler.sendMessageDelayed(message, 300);

            // A non-zero idk means a token was saved by an earlier 0x02 reply, so it is checked
            // instead of asking for the password again.
            if (device != null && device.getIdk() != 0) {
                mHandler.sendEmptyMessageDelayed(MEG_CHECK_IDK, 1500);
            } else {
                mHandler.sendEmptyMessageDelayed(MEG_CHECK_OPEN_PASS, 500);
            }
        }

        // Set last, so that the power reply this sequence causes goes on to the time sync.
        isRefresh = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_SEARCH is the search screen and REQUEST_SET_MENU the settings screen. After search
        // the view is reset to disconnected even when the user cancelled. data is read only on
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Command.Request.REQUEST_SEARCH) {
            mHandler.sendEmptyMessageDelayed(MEG_UPDATE_VIEW, 100);
            if (resultCode == RESULT_OK){
                deviceType = data.getIntExtra("device_type", Command.LOCK_TEI);
                deviceName = data.getStringExtra("device_name");
                deviceAddress = data.getStringExtra("device_mac");
                activityResult();
            }
        } else if (requestCode == Command.Request.REQUEST_SET_MENU) {
            if (resultCode == RESULT_OK) {
                deviceType = data.getIntExtra("device_type", Command.LOCK_TEI);
                deviceName = data.getStringExtra("device_name");
                deviceAddress = data.getStringExtra("device_mac");
                activityResult();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. When it is granted, the start goes on as with
        // permissions already held: Bluetooth state, then the safe password, then the search.
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION || requestCode == PERMISSION_REQUEST_SCAN) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkBluetoothState();
            }
        }
    }

    /**
     * Setup order matters. Views are bound and listeners attached, then the command layer is set
     * up and this activity registered with it before any command can be sent. Then the
     * connected-only views are hidden, and last the permission chain starts, which can lead to the
     * search screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rl_title = findViewById(R.id.main_ll_title);
        rl_menu_set = findViewById(R.id.main_rl_menu_set);
        rl_menu_search = findViewById(R.id.main_rl_menu_search);
        rl_electric = findViewById(R.id.main_rl_electric);
        ll_slide = findViewById(R.id.main_ll_slide);

        tv_deviceName = findViewById(R.id.main_tv_deviceName);
        iv_refresh = findViewById(R.id.main_iv_refresh);
        iv_setting = findViewById(R.id.main_iv_setting);

        pv_electric = findViewById(R.id.main_pv_electric);
        slideView = findViewById(R.id.main_bt_slide);

        tv_set = findViewById(R.id.main_tv_set);
        bt_privacy_policy = findViewById(R.id.main_bt_privacy_policy);

        slideView.setOnSwitchStateUpdateListener(new SlideSwitchView.OnSwitchStateUpdateListener() {

            @Override
            public void onStateUpdate(boolean isOpen) {
                TbLog.e("---开锁??" + isOpen);
                // Acts only when the slide reaches the open state, a command layer exists and no
                // unlock is already running.
                if (isOpen && commandBLL != null && !isOpenDoor) {
                    isOpenDoor = true;
                    if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
                        commandBLL.getTeiBusiness().callUnLock();
                    } else {
                        commandBLL.getFeBusiness().openLock();
                    }
                    // After 3700 ms the slide is put back and isOpenDoor cleared, which lets the
                    // next unlock through.
                    mHandler.sendEmptyMessageDelayed(MEG_UPDATE_SLIDE, 3700);
                }
            }
        });

        rl_menu_search.setOnClickListener(this);
        rl_menu_set.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_set.setOnClickListener(this);
        bt_privacy_policy.setOnClickListener(this);

        commandBLL = CommandLampBLL.getInstance();
        commandBLL.initManager(this);
        registerBLEService();

        // Starts in the disconnected layout: no title, no slide or refresh, and settings not
        // clickable.
        refreshMainView(false);

        checkPermission();
    }

    /**
     * Returns 1 when the SAFE_PWD preference equals 1, after showing the safe password dialog, and
     * 0 otherwise. On 1 the caller does not open the search, because a correct entry in that
     * dialog opens it.
     */
    private int checkSafePwd() {
        int state = 0;
        int safeCheck = PrefeUtil.getIntValue(MainActivity.this, "SAFE_PWD");

        if (safeCheck == 1) {
            showSafePassInput();

            state = 1;
        }

        return state;
    }

    /**
     * All listed permissions must already be granted to go straight to the Bluetooth check; if any
     * one is missing, the whole set is requested and the chain resumes in
     * onRequestPermissionsResult.
     */
    private void checkPermission() {
        // From API level 31 (Android 12) the Bluetooth scan and connect permissions are needed;
        // older levels use the location permissions plus external storage write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                checkBluetoothState();
            } else {
                requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, PERMISSION_REQUEST_SCAN);
            }
        } else {
            if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                checkBluetoothState();
            } else {
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_COARSE_LOCATION);
            }
        }
    }

    /**
     * Acts only on status 0, which leads to the safe password or the search, and on 2 or 3, which
     * show the dialog with the Bluetooth settings button. Any other status does nothing.
     */
    private void checkBluetoothState() {
        int state = BLEUtils.checkBleStatus(getBaseContext());

        switch (state) {
            case 0:
                if (checkSafePwd() == 0) {
                    startBleDelayed();
                }

                break;
            case 2:
            case 3:
                showDialogNotify();

                break;
        }
    }

    /**
     * Only the OK button does anything: it opens the system Bluetooth settings screen, and the
     * search is not started from here.
     */
    private void showDialogNotify() {
        DialogUtil.showDialog(this, R.string.text_turn_ble_on, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();

                if (viewId == R.id.dialogOk) {
                    Intent enableBT = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(enableBT);
                }
            }
        });
    }

    /**
     * Shows an error message by resource id; the click handler takes no action for either button.
     */
    private void showDialogError(int msgId) {
        DialogUtil.showDialog(this, msgId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();

                if (viewId == R.id.dialogOk) {

                }
            }
        });
    }

    /**
     * The fingerprint check request is sent to the lock before the prompt is shown. The reply
     * (0x24 for the getTeiBusiness group, 0x02 with status 3 otherwise) closes the prompt through
     * dismissNotify.
     */
    private void showFingerNotify() {
        if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
            commandBLL.getTeiBusiness().authAdminFingerprint();
        } else {
            commandBLL.getFeBusiness().getToken(3, "000000", 1);
        }

        notifyDialog = DialogUtil.showNotifyDialog(this, getString(R.string.notify_text_check_finger), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The field is cleared even when the dialog was not showing, so a later dismissNotify is a
     * no-op.
     */
    private void dismissNotify() {
        if (notifyDialog != null && notifyDialog.isShowing()) {
            notifyDialog.dismiss();
        }
        notifyDialog = null;
    }

    /**
     * At most one progress dialog is kept: any earlier one is dismissed before a new one is
     * created.
     */
    private void showProgress() {
        dismissProgress();
        progressDialog = new CuProgressDialog(this, R.style.progressDialog);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Schedules a single run 2000 ms ahead. With reSendCount starting at 0, the first timeout sets
     * it to 1 and re-sends acticon, and the second sets it to 2 and re-sends again. The third
     * closes the progress and shows a timeout toast. A reply that calls stopCommandTimer ends this
     * cycle.
     */
    private void startCommandTimer() {
        stopCommandTimer();

        TbLog.e("----Command timer start");
        commandTimer = new Timer();
        commandTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TbLog.e("----Command time out");
                // The Timer thread runs the body on the UI thread, because it touches the dialog
                // and the toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (reSendCount < 2) {
                            reSendCount++;
                            mHandler.sendEmptyMessage(acticon);
                        } else {
                            dismissProgress();
                            Toast.makeText(MainActivity.this, R.string.text_time_out, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }, 2000);
    }

    /**
     * Cancelling clears any pending run; the field is nulled in both cases, so calling it twice is
     * harmless.
     */
    private void stopCommandTimer() {
        if (commandTimer != null) {
            commandTimer.cancel();
            TbLog.e("----Command timer stop");
        }

        commandTimer = null;
    }

    /**
     * Handles the search, settings, refresh and privacy-policy views; the settings views can only
     * be clicked while refreshMainView(true) holds.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.main_rl_menu_search) {
            // Starting a new search clears the last-lock preference and resets the power gauge to
            // -1 first.
            PrefeUtil.setLastLock(this, "");
            pv_electric.change(-1, 0);
            startBleActivity();
        } else if (vId == R.id.main_rl_menu_set || vId == R.id.main_tv_set) {
            // The getTeiBusiness group always offers the password or fingerprint choice. Other
            // types with idk equal to 1 go straight to the password, and any other idk shows the
            // same choice dialog.
            if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
                mHandler.sendEmptyMessageDelayed(MEG_CHECK_ADMIN_PASS_FP, 200);
            } else {
                if (device != null && device.getIdk() == 1) {
                    mHandler.sendEmptyMessageDelayed(MEG_CHECK_ADMIN_PASS, 200);
                } else {
                    showCheckSelect();
                }
            }
        }else if (vId == R.id.main_iv_refresh) {
            // Refresh sets isRefresh false first, so a power reply ends with MEG_CONNECT_STATE
            // instead of starting the time sync.
            if (commandBLL != null) {
                isRefresh = false;
                // For the getTeiBusiness group the read is sent directly, without a progress
                // dialog or timer; other types go through MEG_CHECK_IDK, which shows both.
                if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
                    commandBLL.getTeiBusiness().readElectric();
                } else {
                    mHandler.sendEmptyMessage(MEG_CHECK_IDK);
                }
            }
        } else if (vId == R.id.main_bt_privacy_policy) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Syncs with state kept app-wide, which may have changed on another screen. The type and name
     * are read each time, and when no link is up the gauge is reset and the view hidden after 100
     * ms.
     */
    @Override
    protected void onResume() {
        super.onResume();

        deviceType = BillconchApplication.getInstance().getCurrentType();

        if (!BillconchApplication.getInstance().isConnect()) {
            pv_electric.change(-1, 0);
            mHandler.sendEmptyMessageDelayed(MEG_UPDATE_VIEW, 100);
        }

        deviceName = BillconchApplication.getInstance().getCurrentDevice();
        tv_deviceName.setText(deviceName);
    }

    /**
     * The chosen lock's MAC keys the stored check token. The token is saved before the command is
     * sent, whatever the reply.
     */
    private void showOpenPassInput() {
        new PasswordDialog.Builder(this, R.layout.dialog_key_input)
                .setTitle("")
                .setBoxRadius(3)
                .setBoxMarge(3)
                .setBorderNotFocusedColor(com.ethanco.lib.R.color.colorSecondaryText)
                .setDotNotFocusedColor(com.ethanco.lib.R.color.colorSecondaryText)
                .setFocusColorChangeEnable(false)
                .setCancelable(false)
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setPositiveListener(new OnPositiveButtonListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which, String input) {
                        TbLog.i("---input received");
                        PrefeUtil.setCheckToken(MainActivity.this, deviceAddress, input);

                        byte[] token = AESUtil.makeCheckToken(input);
                        commandBLL.getTeiBusiness().getKeyToken(token);
                    }
                })
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .addCheckPasswordFilter(new CountCheckFilter())
                .create()
                .show();
    }

    /**
     * The input is accepted when it equals either the stored safe password or the stored admin
     * safe password, each with a fixed default when not set. A wrong entry shows a toast and opens
     * the dialog again, so the search only opens after a match or stays closed on cancel.
     */
    private void showSafePassInput() {
        new PasswordDialog.Builder(this, R.layout.dialog_key_input)
                .setTitle("")
                .setBoxRadius(3)
                .setBoxMarge(3)
                .setBorderNotFocusedColor(com.ethanco.lib.R.color.colorSecondaryText)
                .setDotNotFocusedColor(com.ethanco.lib.R.color.colorSecondaryText)
                .setFocusColorChangeEnable(false)
                .setCancelable(false)
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setPositiveListener(new OnPositiveButtonListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which, String input) {
                        TbLog.i("---input received");
                        String localKey = PrefeUtil.getStringValue(MainActivity.this, "SAFE_PWD_CONTENT", "000000");
                        String localAdminPwd = PrefeUtil.getStringValue(MainActivity.this, "SAFE_ADMIN_PWD_CONTENT", "111111");
                        if (!localKey.equals(input) && !localAdminPwd.equals(input)) {
                            Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.safe_pwd_incorrect), Toast.LENGTH_LONG).show();
                            showSafePassInput();
                        } else {
                            startBleActivity();
                        }
                    }
                })
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .addCheckPasswordFilter(new CountCheckFilter())
                .create()
                .show();
    }

    /**
     * Input shorter than five characters, or empty, is ignored without a message, and the dialog
     * callback does nothing else.
     */
    private DialogUtil.InputCheckListener checkListener = new DialogUtil.InputCheckListener() {
        @Override
        public void onConfigClick(String rePass) {
            if (!StrUtil.isEmpty(rePass) && rePass.length() > 4) {
                checkManagerPass(rePass);
            }
        }
    };

    /**
     * Sends the admin password check and starts the progress and timeout. For LOCK_TEI the input
     * must pass StrUtil.isKeyboardNum or a toast is shown and nothing is sent. With no command
     * layer or no device, the password is still stored in mangerPass but no command is sent.
     */
    private void checkManagerPass(String rePass) {
        if (deviceType == Command.LOCK_TEI && !StrUtil.isKeyboardNum(rePass)) {
            Toast.makeText(MainActivity.this, R.string.error_pass_input, Toast.LENGTH_SHORT).show();
            return;
        }

        mangerPass = rePass;
        TbLog.e(TAG, "check pass");

        if (commandBLL != null && device != null) {
            isToSetting = true;

            if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
                // The getTeiBusiness group takes the password as bytes, after
                // StrUtil.appendTextLength with 18 and AESUtil.toByte; other types send it as text
                // with the stored kd value.
                byte[] srcPass = AESUtil.toByte(StrUtil.appendTextLength(rePass, 18));
                commandBLL.getTeiBusiness().checkManagerPass(srcPass);
            } else {
                commandBLL.getFeBusiness().getToken(2, rePass, device.getKd());
            }

            // The reply is 0x23 for the getTeiBusiness group and 0x02 with status 2 for other
            // types; both stop this timer.
            showProgress();
            startCommandTimer();
        }
    }

    /**
     * Shows the password or fingerprint choice; each choice is queued with a 200 ms delay rather
     * than run inside the click.
     */
    private void showCheckSelect() {
        DialogUtil.showSelectDialog(MainActivity.this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int vId = v.getId();
                if (vId == R.id.select_ll_pass) {
                    mHandler.sendEmptyMessageDelayed(MEG_CHECK_ADMIN_PASS, 200);
                } else if (vId == R.id.select_ll_finger) {
                    mHandler.sendEmptyMessageDelayed(MEG_CHECK_ADMIN_FINGER, 200);
                }
            }
        });
    }

    /**
     * Clears the chosen device fields before the search opens, so stale values are not used if the
     * search returns nothing; the real values come back through onActivityResult.
     */
    private void startBleActivity() {
        deviceType = 0;
        deviceName = null;
        deviceAddress = null;
        Intent intent = new Intent(this, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, Command.Request.REQUEST_SEARCH);
    }

    /**
     * Does the same as startBleActivity but 300 ms later. The handler null check skips it once
     * onDestroy has run.
     */
    private void startBleDelayed() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deviceType = 0;
                    deviceName = null;
                    deviceAddress = null;
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, Command.Request.REQUEST_SEARCH);
                }
            }, 300);
        }
    }

    /**
     * The flag is only logged. The admin password field is cleared after the settings screen is
     * launched, and its result comes back as REQUEST_SET_MENU.
     */
    private void startSelectActivity(boolean needModifyPwd) {
        TbLog.e("needModifyPwd: " + needModifyPwd);
        Intent intent = new Intent(this, SelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, Command.Request.REQUEST_SET_MENU);
        mangerPass = "";
    }

    /**
     * One flag drives the title, device name, slide, refresh icon and settings clickability, so
     * the connected-only controls are shown or hidden together.
     */
    private void refreshMainView(boolean isConnect) {
        if (isConnect) {
            rl_title.setVisibility(View.VISIBLE);
            tv_deviceName.setText(deviceName);
        } else {
            rl_title.setVisibility(View.INVISIBLE);
            tv_deviceName.setText("");
        }

        ll_slide.setVisibility(isConnect ? View.VISIBLE : View.INVISIBLE);
        rl_menu_set.setClickable(isConnect);
        tv_set.setClickable(isConnect);
        tv_set.setEnabled(isConnect);
        iv_refresh.setVisibility(!isConnect ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Converts a percentage to the gauge angle at 3.6 degrees per percent: 50 gives 180, and 150
     * is capped to 100 and gives 360. Values below 0 are passed through as they are.
     */
    private void setPowerIcon(int power) {
        if (power > 100) {
            power = 100;
        }
        float trueAngle = power * 3.6f;

        TbLog.e("set power icon  trueAngle: " + trueAngle);

        pv_electric.change(trueAngle, power);
    }

    private void registerBLEService() {
        if (commandBLL != null) {
            commandBLL.registerBleServiceListener(this);
        }
    }

    private void unRegisterBLEService() {
        if (commandBLL != null) {
            commandBLL.unRegisterBleServiceListener(this);
        }
    }

    /**
     * All the queued steps of the activity run here. Some reply paths call handleMessage directly
     * with a built Message instead of sending it, so MEG_UPDATE_POWER runs at once on the calling
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Restarts the timer before sending, so a missing time-sync reply re-sends
                // MEG_GET_TIME, which acticon holds at this point.
                case MEG_GET_TIME: //同步时间
                    startCommandTimer();
                    if (commandBLL != null) {
                        commandBLL.getTeiBusiness().synchronizeTime();
                    }

                    break;
                // The progress and the timer follow the read; the retry re-sends this same message
                // and restarts both.
                case MEG_GET_POWER: //获取电量
                    if (commandBLL != null) {
                        commandBLL.getTeiBusiness().readElectric();
                        showProgress();
                        startCommandTimer();
                    }

                    break;
                case MEG_CHECK_OPEN_PASS:
                    showOpenPassInput();

                    break;
                // LOCK_MOBIKE, XY_LOCK, LOCK_TIE_RESERVISION and LOCK_BILLCONCH get the admin hint
                // and a length of 6; LOCK_TEI and other types keep the default hint and length 0.
                case MEG_CHECK_ADMIN_PASS:
                    int passLength = 0;
                    int passMsgId = R.string.text_pass_hint;
                    int currentType = BillconchApplication.getInstance().getCurrentType();
                    if (currentType == Command.LOCK_MOBIKE || currentType == Command.XY_LOCK
                            || currentType == Command.LOCK_TIE_RESERVISION || currentType == Command.LOCK_BILLCONCH) {
                        passMsgId = R.string.admin_input_hint;
                        passLength = 6;
                    }

                    // Only LOCK_TEI passes the two extra characters to the input dialog;
                    // checkListener gets the entered text in both cases.
                    if (currentType == Command.LOCK_TEI) {
                        DialogUtil.showInputDialog(MainActivity.this, passMsgId, passLength, 160, checkListener, '1', '5');
                    } else {
                        DialogUtil.showInputDialog(MainActivity.this, passMsgId, passLength, 160, checkListener);
                    }

                    break;
                case MEG_CHECK_ADMIN_FINGER:
                    showFingerNotify();

                    break;
                // Sends a token check only when an idk is stored; the reply comes back as 0x01 in
                // the 18-byte branch.
                case MEG_CHECK_IDK:
                    if (device != null && device.getIdk() != 0) {
                        commandBLL.getFeBusiness().checkToken(device.getIdk());
                        showProgress();
                        startCommandTimer();
                    }

                    break;
                // Marks the end of the connect sequence: the timeout is cancelled and the progress
                // closed.
                case MEG_CONNECT_STATE:
                    TbLog.i(TAG, "更新状态成功");
                    stopCommandTimer();
                    dismissProgress();
                    break;
                // Also switches to the connected view. A value that does not parse as an int is
                // caught and only logged, so the view is still shown as connected.
                case MEG_UPDATE_POWER:
                    refreshMainView(true);
                    String powerStr = (String) msg.obj;
                    try {
                        TbLog.i(TAG, "Power = " + powerStr);
                        int power = Integer.parseInt(powerStr);
                        setPowerIcon(power);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                case MEG_UPDATE_VIEW:
                    refreshMainView(false);

                    break;
                // Puts the slide back to closed and allows the next unlock.
                case MEG_UPDATE_SLIDE:
                    isOpenDoor = false;
                    slideView.setSlideState(false);

                    break;
                // Shows the same choice dialog as showCheckSelect.
                case MEG_CHECK_ADMIN_PASS_FP:
                    DialogUtil.showSelectDialog(MainActivity.this, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int vId = v.getId();
                            if (vId == R.id.select_ll_pass) {
                                mHandler.sendEmptyMessageDelayed(MEG_CHECK_ADMIN_PASS, 200);
                            } else if (vId == R.id.select_ll_finger) {
                                mHandler.sendEmptyMessageDelayed(MEG_CHECK_ADMIN_FINGER, 200);
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void onConnected() {

    }

    /**
     * Switches to the disconnected layout after 100 ms; the chosen device fields are not cleared
     * here.
     */
    @Override
    public void onDisconnected() {
        mHandler.sendEmptyMessageDelayed(MEG_UPDATE_VIEW, 100);
    }

    /**
     * A 16-byte reply is read as a getTeiBusiness reply and an 18-byte reply as a getFeBusiness
     * reply; replies of any other length are ignored. Each reply's command byte sits at index 1.
     */
    @Override
    public void onDataResponseContent(final byte[] content) {
        // Any 16-byte reply cancels the timeout first, whatever its command byte, so a reply to
        // another command also ends the current retry cycle.
        if (content.length == 16) {
            stopCommandTimer();
            TbLog.i(TAG, "---After decrypt : " + AESUtil.toHex(content));

            byte command = content[1];

            // After a power reading, the next step depends on isRefresh: when a device was just
            // chosen, the time sync follows after 350 ms with the retry counter reset; after a
            // manual refresh it only ends the progress.
            if (command == 0x48) { //获取电量
                TbLog.e("电量获取成功。。。。isRefresh： " + isRefresh);
                if (isRefresh) {
                    acticon = MEG_GET_TIME;
                    reSendCount = 0;
                    mHandler.sendEmptyMessageDelayed(MEG_GET_TIME, 350);
                } else {
                    mHandler.sendEmptyMessageDelayed(MEG_CONNECT_STATE, 200);
                }

                // The byte is signed, so the level read here ranges from -128 to 127. setPowerIcon
                // caps only the upper end.
                int power = content[6];

                String powerStr = String.valueOf(power);

                TbLog.i(TAG, "---获取电量成功: " + power);
                stopCommandTimer();

                Message message = new Message();
                message.what = MEG_UPDATE_POWER;
                message.obj = powerStr;
                // Run directly, not queued, so the connected view and gauge update before
                // checkDefaultLinkPwd is sent.
                mHandler.handleMessage(message);

                if (commandBLL != null) {
                    commandBLL.getTeiBusiness().checkDefaultLinkPwd();
                }
            } else if (command == 0x4C) {//同步时间
                dismissProgress();
                TbLog.i(TAG, "---时间同步成功");
                mHandler.sendEmptyMessageDelayed(MEG_CONNECT_STATE, 200);
            } else if (command == 0x1F) { //开锁
                byte status = content[6];
                if (status == (byte) 0x80) {
                    TbLog.i(TAG, "---收到开锁结果 : success");
                    slideView.updateTextContent(getResources().getString(R.string.text_open_success));
                } else if (status == (byte) 0xF0) {
                    TbLog.i(TAG, "---收到开锁结果 : false");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, R.string.error_open_failed, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else if (command == 0x23) {
                TbLog.e(TAG, "check pass ---");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopCommandTimer();
                        dismissProgress();
                        if (content[6] == (byte) 0x80) {
                            TbLog.e(TAG, "check pass ---success");
                            if (!StrUtil.isEmpty(mangerPass)) {
                                PrefeUtil.setRunPass(MainActivity.this, deviceAddress, mangerPass);
                            }

                            if (isToSetting) {
                                startSelectActivity(false);
                            }
                        } else {
                            TbLog.e(TAG, "check pass ---failed");
                            showDialogError(R.string.text_pass_error);
                        }
                    }
                });
            } else if (command == 0x24) {
                TbLog.e("校验管理员指纹结果: " + content[6]);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissNotify();
                        if (content[6] == (byte) 0x80) {
                            startSelectActivity(false);
                        } else {
                            showDialogError(R.string.text_finger_error);
                        }
                    }
                });
            } else if (command == 0x70) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, R.string.result_lock_busy, Toast.LENGTH_LONG).show();
                    }
                });
            } else if (command == 0x31) {
                dismissProgress();
                if(content[8] == 0x00){
                    BillconchApplication.getInstance().setAdminConnect(true);
                }
                if (content[7] == 0x00) {
                    TbLog.e("是默认管理员密码");
                    BillconchApplication.getInstance().setDefaultAdminStatus(2);
                } else {
                    BillconchApplication.getInstance().setDefaultAdminStatus(1);
                }
            }
        } else if (content.length == 18) {
            byte command = content[1];
            if (command == 0x07) { //开锁
                if (content[2] == 0x00) {
                    TbLog.i(TAG, "---收到开锁结果 : success");
                    slideView.setTextStop(getResources().getString(R.string.text_open_success));
                } else {
                    final String result = Command.getResult(this, content[2]);
                    TbLog.i(TAG, "---收到开锁结果 : false " + result);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else if (command == 0x01) { //校验结果
                if (content[2] == 0x00) {
                    // Parsing the decimal string of the byte gives its signed value, so 0x05 gives
                    // 5 and 0xFF gives -1.
                    int kd = Integer.parseInt(String.valueOf(content[3]));
                    if (device != null) {
                        device.setKd(kd);
                        GreenDaoModel.saveDevice(device);

                        // The stored idk is sent back to the business object as two bytes, after
                        // kd has been updated and saved.
                        byte[] idk = ByteUtil.intToByteArray2(device.getIdk());
                        commandBLL.getFeBusiness().setToken(idk);
                    }

                    final String power = String.valueOf(content[4]);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopCommandTimer();
                            dismissProgress();

                            Message message = new Message();
                            message.what = MEG_UPDATE_POWER;
                            message.obj = power;
                            mHandler.handleMessage(message);
                        }
                    });

                }
            } else if (command == 0x02) { //校验结果
                if (content[2] == 0x00) {
                    int authStatus = Integer.parseInt(String.valueOf(content[3]));

                    int kd = Integer.parseInt(String.valueOf(content[6]));

                    byte[] idk = {content[4], content[5]};
                    commandBLL.getFeBusiness().setToken(idk);

                    if (device != null) {
                        device.setIdk(ByteUtil.byteArrayToInt(idk));
                        device.setKd(kd);
                        GreenDaoModel.saveDevice(device);
                    }

                    // The cases follow the code's own labels: 1 is the token check, which shows
                    // the power at index 7, 2 is the password check and 3 is the fingerprint
                    // check. Any other status only saves the values above.
                    switch (authStatus) {
                        case 1: //校验
                            final String power = String.valueOf(content[7]);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopCommandTimer();
                                    dismissProgress();

                                    Message message = new Message();
                                    message.what = MEG_UPDATE_POWER;
                                    message.obj = power;
                                    mHandler.handleMessage(message);
                                }
                            });

                            break;
                        case 2: //密码校验
                            // With kd equal to 0 the password alone opens settings; any other kd
                            // asks for the fingerprint next through MEG_CHECK_ADMIN_FINGER.
                            if (kd == 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopCommandTimer();
                                        dismissProgress();
                                        startSelectActivity(false);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopCommandTimer();
                                        dismissProgress();
                                        mHandler.sendEmptyMessageDelayed(MEG_CHECK_ADMIN_FINGER, 200);
                                    }
                                });
                            }

                            break;
                        case 3: //指纹校验
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissNotify();
                                    startSelectActivity(false);
                                }
                            });

                            break;
                    }
                } else {
                    final String result = Command.getResult(this, content[2]);
                    TbLog.i(TAG, "---收到校验结果 : false " + result);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stopCommandTimer();
                            dismissProgress();
                            dismissNotify();
                            Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Only the progress dialog is closed; the command timer keeps running and can still re-send
     * after pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // Pending messages and the command timer are removed before the handler is nulled, so no
        // delayed step or retry runs on a destroyed activity. startBleDelayed checks for the null
        // handler.
        stopCommandTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        unRegisterBLEService();

        // The link is closed and the app-wide device cleared only when the manager reports
        // STATE_CONNECTED.
        if (commandBLL.getManager() != null && commandBLL.getManager().getState() == BleManager.STATE_CONNECTED) {
            commandBLL.getManager().disconnect();
            commandBLL.getManager().close();
            BillconchApplication.getInstance().cleanDevice();
        }

        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * the toast.
     */
    private long firstTime = 0;

    /**
     * Exit needs two back presses within 2000 ms. For example, a press at time t shows the toast
     * and stores t; a press at t + 1500 ends the process, while one at t + 2500 shows the toast
     * again. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, R.string.exit_app, Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                System.exit(0);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}

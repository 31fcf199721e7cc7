/*
 * Sets the lock's security mode from four check boxes that form two mutually exclusive pairs:
 * single versus double, and app versus device. Checking single or double starts a 5-second timeout
 * and a progress dialog, then sends a certificate command through the Fe business of the shared
 * CommandLampBLL. Responses arrive through the BleServiceListener callback and are moved to the
 * main thread by a Handler, where success or failure closes the dialog. The app and device boxes
 * only change each other on screen and send nothing.
 */
package com.fenmeria.billconch.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.imple.FeBusiness;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dialog.CuProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 安全模式设置：单重/双重  设备安全/远程安全
 */
public class SecurityActivity extends BaseActivity implements BleServiceListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = SecurityActivity.class.getSimpleName();

    /**
     * Message code posted by onDataResponseContent on success; the handler ignores every other
     * code.
     */
    private static final int MSG_SUCCESS = 0x3E9;

    private CheckBox box_single;         //单重
    private CheckBox box_double;         //双重
    private CheckBox box_app;            //APP授权
    private CheckBox box_device;         //终端授权

    private CommandLampBLL commandBLL;
    private CuProgressDialog progressDialog;
    private Timer connectTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_security);
        initTitle(R.string.text_menu_safe);

        box_single = findViewById(R.id.cb_check_single);
        box_double = findViewById(R.id.cb_check_double);
        box_app = findViewById(R.id.cb_by_app);
        box_device = findViewById(R.id.cb_by_device);

        box_single.setOnCheckedChangeListener(this);
        box_double.setOnCheckedChangeListener(this);
        box_app.setOnCheckedChangeListener(this);
        box_device.setOnCheckedChangeListener(this);

        commandBLL = CommandLampBLL.getInstance();
        commandBLL.registerBleServiceListener(this);
    }

    /**
     * Built on the main thread, so handleMessage and the posted runnables run there whichever
     * thread posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SUCCESS) {
                stopConnectTimer();
                dismissProgress();
                Toast.makeText(SecurityActivity.this, R.string.result_operate_success, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only a box that becomes checked takes action, and unchecking sends nothing. Checking one
        // box unchecks its partner, which calls this method again with isChecked false, so that
        // call does nothing more.
        if (id == R.id.cb_check_single) {      //设置单重模式
                if (isChecked) {
                    setLockKD(FeBusiness.KD_SINGLE);
                    box_double.setChecked(false);
                }

        } else if (id == R.id.cb_check_double) {      //设置双重模式
                if (isChecked) {
                    setLockKD(FeBusiness.KD_DOUBLE);
                    box_single.setChecked(false);
                }

        } else if (id == R.id.cb_by_app) {            //远程模式
                // The app and device boxes only clear each other; no command is sent for either.
                if (isChecked) {
                    box_device.setChecked(false);
                }

        } else if (id == R.id.cb_by_device) {         //设备安全模式
                if (isChecked) {
                    box_app.setChecked(false);
                }
        }
    }

    private void showProgress() {
        // Any earlier dialog is dismissed first, so the field never holds more than one open
        // dialog.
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

    private void startConnectTimer() {
        TbLog.e("----命令响应计时");
        stopConnectTimer();
        connectTimer = new Timer();
        // Fires once after 5000 ms on the Timer thread and posts the dialog close and failure
        // toast to the UI thread; a new call cancels any earlier timer first.
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TbLog.e("----命令响应计时超时");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Toast.makeText(SecurityActivity.this, R.string.result_operate_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, 5000);
    }

    private void stopConnectTimer() {
        if (connectTimer != null) {
            connectTimer.cancel();
            TbLog.e("----停止命令响应计时");
        }
        connectTimer = null;
    }

    @Override
    public void onDataResponseContent(byte[] data) {
        // Only 18-byte frames with byte 1 of 0x0F are handled: byte 2 of 0x00 means success and
        // any other value means failure. Other frames leave the dialog and timeout running.
        if (data.length == 18 && data[1] == (byte) 0x0F) {
            if (data[2] == (byte) 0x00) {
                // On success the timeout is stopped inside the handler, on the main thread,
                // together with closing the dialog.
                handler.sendEmptyMessage(MSG_SUCCESS);
            } else {
                // The response timer stops at once; the failure is shown after 500 ms.
                stopConnectTimer();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Toast.makeText(SecurityActivity.this, R.string.result_operate_failed, Toast.LENGTH_SHORT).show();
                    }
                }, 500);
            }
        }
    }

    private void setLockKD(int data) {
        // The timeout and dialog start before the command goes out, so a response that arrives at
        // once still finds them to close.
        startConnectTimer();
        showProgress();
        commandBLL.getFeBusiness().setCertificate(data);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }


    @Override
    protected void onDestroy() {
        dismissProgress();
        // Stopping the timer keeps its callback from reaching a finished activity, and
        // unregistering ends callbacks from the singleton.
        stopConnectTimer();

        if (commandBLL != null) {
            commandBLL.unRegisterBleServiceListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity on key release; super.onKeyDown is still called for every
        // key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Lets the user rename the current Bluetooth device. The text field starts with the application's
 * current device name and is trimmed while the user types. The save button checks the name,
 * encodes it and sends it through the shared CommandLampBLL singleton, and the device type read in
 * onCreate picks the business object that receives the bytes. Each send starts a 5-second response
 * timeout and a progress dialog, which are closed by a response frame, the timeout or a
 * disconnect. The activity registers as a BLE listener in onCreate and unregisters in onDestroy.
 */
package com.fenmeria.billconch.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dialog.CuProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改设备名称界面
 */
public class NameSetActivity extends BaseActivity implements BleServiceListener {
    private static final String TAG = NameSetActivity.class.getSimpleName();

    /**
     * Defaults to Command.LOCK_TEI but is overwritten in onCreate with the application's current
     * type; setLockName uses it to choose the Tei or Fe path.
     */
    private int deviceType = Command.LOCK_TEI;       //当前设备类型
    private EditText edt_add_name;     //-----锁的名称输入框
    private Button bt_save;            //-----提交新名称
    private CuProgressDialog progressDialog;

    private CommandLampBLL commandBLL;
    private Timer connectTimer;

    /**
     * Created with the activity on the main thread, so the delayed finish after a successful
     * rename runs there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_lock_name);
        initTitle(R.string.activity_name);

        edt_add_name = findViewById(R.id.name_change_input);
        bt_save = findViewById(R.id.name_change_save);

        deviceType = BillconchApplication.getInstance().getCurrentType();

        commandBLL = CommandLampBLL.getInstance();
        // Once registered, this activity receives onDataResponseContent and onDisconnected calls
        // until onDestroy unregisters it.
        commandBLL.registerBleServiceListener(this);

        if (BillconchApplication.getInstance().getCurrentDevice() != null) {
            edt_add_name.setText(BillconchApplication.getInstance().getCurrentDevice());
        }

        edt_add_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The cursor end is read before any edit, so the character just typed (the one
                // before the cursor) can be removed once StrUtil.stringLength passes 9.
                int index = edt_add_name.getSelectionEnd();
                int length = StrUtil.stringLength(content);
                if (length > 9) {
                    Toast.makeText(NameSetActivity.this, R.string.text_name_error, Toast.LENGTH_SHORT).show();
                    s.delete(index - 1, index);
                    // setText replaces the whole text and moves the cursor, so the cursor position
                    // is saved first and restored afterwards.
                    int tempSelection = edt_add_name.getSelectionStart();
                    edt_add_name.setText(s);
                    edt_add_name.setSelection(tempSelection);
                }
            }
        });

        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkName(v);
            }
        });
    }

    /**
     * 判断名称是否合格
     */
    private void checkName(View v) {
        String nName = edt_add_name.getText().toString();

        if (StrUtil.isEmpty(nName)) {
            Toast.makeText(this, R.string.text_name_enter, Toast.LENGTH_SHORT).show();
            return;
        }

        // The save check measures with StrUtil.stringUTF_8Length, while typing is limited with
        // StrUtil.stringLength; a name over 9 by this measure is refused with a toast and nothing
        // is sent.
        int nameLength = StrUtil.stringUTF_8Length(nName);
        if (nameLength > 9) {
            Toast.makeText(this, R.string.text_name_too_long, Toast.LENGTH_SHORT).show();
            return;
        }
        TbLog.i("---用户名 = " + nName);
        // setLockName itself returns quietly when commandBLL is null or the name is empty; the
        // keyboard is hidden either way.
        setLockName(nName);
        hideKeyBoard(v);
    }

    /**
     * 设置设备名称
     */
    private void setLockName(String name) {
        if (commandBLL == null)
            return;

        if (StrUtil.isEmpty(name))
            return;

        try {
            // The name is converted with StrUtil.Chinese2UTF_8 and then packed by
            // AESUtil.getByteCommand with a size of 9; a null result sends nothing and starts no
            // timeout.
            String nameValue = StrUtil.Chinese2UTF_8(name);
            byte[] names = AESUtil.getByteCommand(nameValue, 9);
            if (names != null) {
                TbLog.e(TAG, "names = " + names.length + AESUtil.toHex(names));
                //8081、8088、8084、8089、8090 类型走 Tei 业务，其余走 Fe 业务
                if (deviceType != Command.LOCK_TEI && deviceType != Command.LOCK_MOBIKE && deviceType != Command.XY_LOCK && deviceType != Command.LOCK_TIE_RESERVISION
                        && deviceType != Command.LOCK_BILLCONCH) {
                    commandBLL.getFeBusiness().modifyLockName(names);
                } else {
                    // On the Tei path every zero byte becomes 0x20, the ASCII space, so any zero
                    // padding in the name bytes is sent as spaces.
                    for (int i = 0; i < names.length; i++) {
                        if (names[i] == 0) {
                            names[i] = (byte) 0x20;
                        }
                    }
                    commandBLL.getTeiBusiness().isGetToken = false;
                    commandBLL.getTeiBusiness().modifyLockName(names);
                }

                // The timeout and dialog start only after a send call returns; an exception from
                // encoding or sending is caught and printed, and neither is started.
                startConnectTimer();
                showProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        // Cancelling the previous Timer first means only the latest command has a pending timeout.
        stopConnectTimer();
        connectTimer = new Timer();
        // The task runs on the Timer's own thread, so the dialog close and toast are posted to the
        // UI thread; after 5000 ms without a response it reports failure but keeps the screen
        // open.
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TbLog.e("----命令响应计时超时");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Toast.makeText(NameSetActivity.this, R.string.text_name_false, Toast.LENGTH_SHORT).show();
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
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {
        TbLog.e(TAG, "---添加指纹 蓝牙断开");

        // A disconnect ends the screen: the dialog is closed, the activity finishes, and the
        // timeout is stopped later in onDestroy.
        dismissProgress();

        Toast.makeText(this, R.string.text_ble_bleak, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDataResponseContent(byte[] data) {
        // Every incoming frame, whether or not it matches below, closes the dialog and cancels the
        // timeout on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                stopConnectTimer();
            }
        });

        // A 16-byte frame with byte 1 of 0x25 is the name reply. Byte 6 of 0x80 stores the edited
        // text as the current device name and finishes with RESULT_OK after 2 s, 0xF0 shows
        // failure, and any other value is ignored.
        if (data.length == 16) {
            if (data[1] == (byte) 0x25) {       //锁定名称反馈
                if (data[6] == (byte) 0x80) {
                    TbLog.e(TAG, "---修改设备名称成功");
                    String lock_name = edt_add_name.getText().toString();
                    BillconchApplication.getInstance().setCurrentDevice(lock_name);
                    Toast.makeText(this, R.string.text_name_success, Toast.LENGTH_SHORT).show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 2000);
                } else if (data[6] == (byte) 0xF0) {
                    TbLog.e(TAG, "---修改设备名称失败");
                    Toast.makeText(this, R.string.text_name_false, Toast.LENGTH_SHORT).show();
                }
            } else if (data[1] == (byte) 0x70) {    //执行失败，设备在异常状态
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NameSetActivity.this, R.string.result_lock_busy, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (data.length == 18) {
            // An 18-byte frame with byte 1 of 0x0A uses byte 2 as its status. 0x00 finishes with
            // RESULT_OK after 2 s without storing the name in the application; any other code is
            // turned into a message by Command.getResult.
            if (data[1] == 0x0A) {
                if (data[2] == 0x00) {
                    TbLog.e(TAG, "---修改设备名称成功");
                    Toast.makeText(this, R.string.text_name_success, Toast.LENGTH_SHORT).show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 2000);
                } else {
                    String result = Command.getResult(this, data[2]);
                    TbLog.e(TAG, "---修改设备名称失败 " + result);
                    Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps its task from touching a finished activity, and unregistering
        // stops the singleton from calling back into it.
        dismissProgress();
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

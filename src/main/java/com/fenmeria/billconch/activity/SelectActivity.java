/*
 * Shows the menu screen for the current lock and opens the matching screen for each menu tap, with
 * rows shown or hidden by the lock type that the application singleton holds. While resumed, it
 * listens on the shared command object and reads replies. An 18-byte frame with byte 1 equal to 13
 * carries the unlock password that the eye icon reveals. 16-byte frames update application-wide
 * link password, default admin status and reconnect status. For two lock types, taps are held back
 * while reconnect status is 1, and each one resends the stored admin password instead. A device
 * chosen on the search screen is passed back to this screen's caller.
 */
package com.fenmeria.billconch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.ByteUtil;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.activity.finger.FingerManagerActivity;
import com.fenmeria.billconch.activity.key.KeyActivity;
import com.fenmeria.billconch.activity.log.LogActivity;
import com.fenmeria.billconch.activity.pass.ManagerPassActivity;
import com.fenmeria.billconch.activity.pass.TempPwdActivity;
import com.fenmeria.billconch.activity.pass.UnlockPwdActivity;
import com.fenmeria.billconch.activity.search.SearchActivity;
import com.fenmeria.billconch.activity.setting.NameSetActivity;
import com.fenmeria.billconch.activity.setting.SecurityActivity;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.dialog.CuProgressDialog;
import com.fenmeria.billconch.dialog.DialogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SelectActivity extends BaseActivity implements View.OnClickListener,BleServiceListener {
    /**
     * Request codes that onActivityResult matches to tell which child screen has returned.
     */
    private final int REQUEST_SEARCH = 1021;
    private final int REQUEST_SET_NAME = 1022;
    private final int REQUEST_MODIFY_PWD = 1023;

    private LinearLayout ll_name;
    private LinearLayout ll_log;
    private LinearLayout ll_pass;
    private LinearLayout ll_key;
    private LinearLayout ll_finger;
    private LinearLayout ll_set;
    private LinearLayout ll_reset;
    private LinearLayout ll_openPass;
    private TextView tv_openPass;
    private ImageView iv_seeOpen;
    private ImageView iv_safe_pwd;
    /**
     * True while the unlock password is shown in clear. The reply handler reads it, so a late
     * reply only reaches the text view when the password is meant to be visible.
     */
    private boolean isSeeOpen = false;

    private CommandLampBLL commandBLL;
    private String adminPwd;

    private Timer commandTimer;
    private CuProgressDialog progressDialog;

    /**
     * Unlock password cached from the last reply with byte 1 equal to 13. It is null until such a
     * reply arrives, and it is cleared before the password screens open and on destroy, so the
     * next eye tap asks the device again.
     */
    private String openPass = null;
    /**
     * Mirrors the current device record's connect switch, where 1 means on. It stays false when
     * there is no device.
     */
    private boolean safePwdState;
    /**
     * True when the check token stored for the current MAC is empty or "000000". It blocks the key
     * and unlock-password rows for the two admin-checked lock types.
     */
    private boolean isDefAdminPwd;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen device's type, name and MAC are copied into a new intent and returned to
        // whoever started this screen. The type falls back to LOCK_TEI when the extra is missing.
        if(requestCode == REQUEST_SEARCH){
            if(resultCode == RESULT_OK){
                int lampType = data.getIntExtra("device_type", Command.LOCK_TEI);
                String deviceName = data.getStringExtra("device_name");
                String deviceMac = data.getStringExtra("device_mac");
                Intent intent = new Intent();
                intent.putExtra("device_type",lampType);
                intent.putExtra("device_name",deviceName);
                intent.putExtra("device_mac",deviceMac);
                setResult(RESULT_OK,intent);
                finish();
            }
        }else  if(requestCode == REQUEST_SET_NAME){
            if(resultCode == RESULT_OK){
                //set dev name successed back to search activity
                BillconchApplication.getInstance().setReconnectStatus(2);
                startBleActivity();
                finish();
            }
        }else if(requestCode == REQUEST_MODIFY_PWD){
            // Any return from this request closes the screen, whatever the result code.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        initTitle(R.string.activity_menu);
        ll_name = findViewById(R.id.menu_ll_name);
        ll_log = findViewById(R.id.menu_ll_log);
        ll_pass = findViewById(R.id.menu_ll_pass);
        ll_key = findViewById(R.id.menu_ll_key);
        ll_finger = findViewById(R.id.menu_ll_finger);
        ll_set = findViewById(R.id.menu_ll_set);
        ll_reset = findViewById(R.id.menu_ll_reSet);
        ll_openPass = findViewById(R.id.menu_ll_open);
        tv_openPass = findViewById(R.id.select_tv_open);
        iv_seeOpen = findViewById(R.id.select_see_open);
        iv_safe_pwd = findViewById(R.id.iv_safe_pwd_check_state);

        findViewById(R.id.menu_ll_temp_pwd).setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_log.setOnClickListener(this);
        ll_pass.setOnClickListener(this);
        ll_key.setOnClickListener(this);
        ll_finger.setOnClickListener(this);
        ll_openPass.setOnClickListener(this);
        ll_set.setOnClickListener(this);
        ll_reset.setOnClickListener(this);
        tv_openPass.setOnClickListener(this);
        iv_safe_pwd.setOnClickListener(this);
        iv_seeOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped only after the text changes, so this tests the state before
                // the click. True (shown) masks the text. False shows the cached password and, if
                // none is cached, asks the device for it.
                if(isSeeOpen){
                    tv_openPass.setText("*******");
                }else{
                    tv_openPass.setText(StrUtil.isEmpty(openPass) ? "" : openPass);
                    if(StrUtil.isEmpty(openPass) && commandBLL != null){
                        commandBLL.getFeBusiness().getOpenPass();
                    }
                }
                isSeeOpen = !isSeeOpen;
            }
        });

        // Shared command object, nulled again in onDestroy, which is why later uses test it for
        // null.
        commandBLL = CommandLampBLL.getInstance();

        if (BillconchApplication.getInstance().getDevice() != null) {
            safePwdState = BillconchApplication.getInstance().getDevice().getConnectSwitch() == 1;
        }
        if (safePwdState) {
            iv_safe_pwd.setBackgroundResource(R.mipmap.ic_box_on);
        }

        int currentType = BillconchApplication.getInstance().getCurrentType();
        // Only these two types show the open-password row and compute the default-password flag at
        // creation. The other branches hide a row for one type each.
        if (currentType == Command.LOCK_TIE_RESERVISION || currentType == Command.LOCK_BILLCONCH) {
            ll_openPass.setVisibility(View.VISIBLE);
            tv_openPass.setVisibility(View.GONE);
            checkDefaultAdmin();
        } else if (currentType == Command.LOCK_MOBIKE) {
            findViewById(R.id.menu_ll_safeSwitch).setVisibility(View.GONE);
        } else if (currentType == Command.LOCK_TEI){
            ll_set.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onPause means replies are only handled while the screen
        // is in the foreground.
        if (commandBLL != null) {
            commandBLL.registerBleServiceListener(this);
        }
        String mac = BillconchApplication.getInstance().getCurrentMac();
        int type = BillconchApplication.getInstance().getCurrentType();
        // With no current MAC, the key, set and reset rows keep the visibility from onCreate.
        // Otherwise the key row shows for five types, and set and reset show only for LOCK_FE.
        // INVISIBLE keeps the rows' space in the layout.
        if (!StrUtil.isEmpty(mac)) {
            if (type == Command.LOCK_TEI || type == Command.LOCK_MOBIKE
                    || type == Command.LOCK_TIE_RESERVISION || type == Command.XY_LOCK || type == Command.LOCK_BILLCONCH) {
                ll_key.setVisibility(View.VISIBLE);
            } else {
                ll_key.setVisibility(View.INVISIBLE);
            }
            if (type == Command.LOCK_FE) {
                ll_set.setVisibility(View.VISIBLE);
                ll_reset.setVisibility(View.VISIBLE);
            } else {
                ll_set.setVisibility(View.INVISIBLE);
                ll_reset.setVisibility(View.INVISIBLE);
            }
        }
        if (type == Command.LOCK_MOBIKE) {
            // Asks for the link password. The 0x31 reply is handled in onDataResponseContent,
            // which stores it for the current MAC.
            commandBLL.getTeiBusiness().checkDefaultLinkPwd();
        } else if (type == Command.LOCK_TIE_RESERVISION || type == Command.LOCK_BILLCONCH) {
            checkDefaultAdmin();
            // 授权未成功
            if (BillconchApplication.getInstance().getReconnectStatus() == 1) {
                isDefAdminPwd = false;
                if (commandBLL!=null){
                    checkAdminPwd();
                }
            }else {
                checkDefaultAdmin();
            }

        }
    }

    /**
     * Reads the token stored for the current MAC, pads it to 18 characters with appendTextLength,
     * converts it with AESUtil.toByte and sends it as a manager password check. Callers must
     * ensure commandBLL is non-null.
     */
    private void checkAdminPwd() {
        adminPwd = PrefeUtil.getCheckToken(SelectActivity.this, BillconchApplication.getInstance().getCurrentMac());
        byte[] bytes = AESUtil.toByte(StrUtil.appendTextLength(adminPwd,18));
        commandBLL.getTeiBusiness().checkManagerPass(bytes);
    }

    @Override
    protected void onPause() {
        // Stops the timer and closes any progress dialog, so neither outlives the visible screen.
        super.onPause();
        if (commandBLL != null) {
            commandBLL.unRegisterBleServiceListener(this);
        }
        stopCommandTimer();
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        commandBLL = null;
        openPass = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // This gate runs before the id checks, so no menu action happens until a 0x23 reply sets
        // reconnect status to 0.
        if((BillconchApplication.getInstance().getCurrentType() == Command.LOCK_TIE_RESERVISION || BillconchApplication.getInstance().getCurrentType() == Command.LOCK_BILLCONCH)
            && BillconchApplication.getInstance().getReconnectStatus() == 1){
            checkAdminPwd();
            return;
        }
        int id = v.getId();
        // The state is flipped before changeSafePwd, which redraws the icon and persists the new
        // value.
        if (id == R.id.iv_safe_pwd_check_state) {
                safePwdState = !safePwdState;
                changeSafePwd();
        } else if (id == R.id.menu_ll_name) {
                startNameActivity();
        } else if (id == R.id.menu_ll_log) {
                startLogActivity();
        } else if (id == R.id.menu_ll_temp_pwd) {
                startTempPwd();
        } else if (id == R.id.menu_ll_pass) {
                startPassActivity();
        } else if (id == R.id.menu_ll_key) {
                // For the two admin-checked types, a default admin password blocks the key screen
                // with a toast. Otherwise, if the default admin status is still 0, a query is sent
                // whose 0x31 reply sets it to 1 or 2. The key screen then opens without waiting
                // for that reply.
                if (BillconchApplication.getInstance().getCurrentType() == Command.LOCK_TIE_RESERVISION || BillconchApplication.getInstance().getCurrentType() == Command.LOCK_BILLCONCH){
                    if (isDefAdminPwd) {
                        Toast.makeText(this, getResources().getString(R.string.str_alter_admin_pwd), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (BillconchApplication.getInstance().getDefaultAdminStatus() == 0 && commandBLL != null) {
                            //获取默认授权是否打开
                            commandBLL.getTeiBusiness().checkDefaultLinkPwd();
                        }
                    }
                }
                startKeyActivity();
        } else if (id == R.id.menu_ll_finger) {
                startFingerActivity();
        } else if (id == R.id.menu_ll_open || id == R.id.select_tv_open) {
                // Same gate as the key row, applied before the unlock-password screen opens.
                if (BillconchApplication.getInstance().getCurrentType() == Command.LOCK_TIE_RESERVISION || BillconchApplication.getInstance().getCurrentType() == Command.LOCK_BILLCONCH) {
                    if (isDefAdminPwd) {
                        Toast.makeText(this, getResources().getString(R.string.str_alter_admin_pwd), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (BillconchApplication.getInstance().getDefaultAdminStatus() == 0 && commandBLL != null) {
                            //获取默认授权是否打开
                            commandBLL.getTeiBusiness().checkDefaultLinkPwd();
                        }
                    }
                }
                startModifyPassActivity();
        } else if (id == R.id.menu_ll_set) {
                startSecurityActivity();
        } else if (id == R.id.menu_ll_reSet) {
                showRestoreHint();
        }
    }

    private void startTempPwd() {
        Intent intent = new Intent(this, TempPwdActivity.class);
        startActivity(intent);
    }

    /**
     * Any open dialog is dismissed first, so at most one progress dialog is held.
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
     * Replaces any running timer. After 3000 ms, the timer thread posts to the UI thread, which
     * closes the progress dialog and shows a timeout toast. stopCommandTimer cancels it before
     * then.
     */
    private void startCommandTimer() {
        stopCommandTimer();
        TbLog.e("----Command timer start");
        commandTimer = new Timer();
        commandTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TbLog.e("----Command time out");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Toast.makeText(SelectActivity.this, R.string.text_time_out, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, 3 * 1000);
    }

    /**
     * Calling this with no timer only leaves the field null.
     */
    private void stopCommandTimer() {
        if (commandTimer != null) {
            commandTimer.cancel();
            TbLog.e("----Command timer stop");
        }
        commandTimer = null;
    }


    @Override
    public void onDataResponseContent(byte[] by) {
        // Bytes 3 to 6 of a successful reply (byte 2 is 0) form the unlock password through
        // ByteUtil.byteArrayToInt. A value of 0 is ignored and keeps the cache empty. The text
        // change runs through runOnUiThread.
        if(by.length==18 && by[1] == 13){
            if(by[2] == 0){
                int openPassValue = ByteUtil.byteArrayToInt(new byte[]{by[3],by[4],by[5],by[6]});
                if(openPassValue!=0){
                    openPass = String.valueOf(openPassValue).trim();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isSeeOpen){
                                tv_openPass.setText(openPass);
                            }
                        }
                    });
                }
            }
        }else if (by.length == 16) {
            // For LOCK_MOBIKE, byte 8 equal to 0 allows admin connection, and bytes 9 to 11 are
            // hex-encoded and stored as the link password for the current MAC.
            if (by[1] == 0x31) {
                if (BillconchApplication.getInstance().getCurrentType() == Command.LOCK_MOBIKE) {
                    byte[] pass_byte = new byte[]{by[9], by[10], by[11]};
                    byte allow_connect = by[8];
                    if (allow_connect == 0) {
                        BillconchApplication.getInstance().setAdminConnect(true);
                    } else {
                        BillconchApplication.getInstance().setAdminConnect(false);
                    }
                    String pwd = AESUtil.toHex(pass_byte);
                    PrefeUtil.setLinkPass(this, BillconchApplication.getInstance().getCurrentMac(), pwd);
                } else if (BillconchApplication.getInstance().getCurrentType() == Command.LOCK_TIE_RESERVISION || BillconchApplication.getInstance().getCurrentType() == Command.LOCK_BILLCONCH){
                    // Byte 7 equal to 0 sets status 2, and any other value sets 1. Status 0 means
                    // no reply yet, which makes the click handlers query again.
                    if (by[7] == 0) {
                        BillconchApplication.getInstance().setDefaultAdminStatus(2);
                    } else {
                        BillconchApplication.getInstance().setDefaultAdminStatus(1);
                    }
                }
            } else if (by[1] == 0x23) {
                // reconnect authentication is successful
                TbLog.e("管理员密码验证成功");
                // Setting status 0 lifts the gate at the start of onClick.
                BillconchApplication.getInstance().setReconnectStatus(0);
                // The default-password flag, cleared while authenticating, follows the stored
                // password again.
                checkDefaultAdmin();
            }
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    private void startNameActivity() {
        Intent intent = new Intent(this, NameSetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The name screen is started for a result, so a successful rename reaches
        // onActivityResult.
        startActivityForResult(intent, REQUEST_SET_NAME);
    }

    private void startSecurityActivity() {
        Intent intent = new Intent(this, SecurityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startLogActivity() {
        Intent intent = new Intent(this, LogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startPassActivity() {
        // The cached password is dropped because the next screen may change it.
        openPass = null;
        Intent intent = new Intent(this, ManagerPassActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startModifyPassActivity() {
        // The cached password is dropped because the next screen may change it.
        openPass = null;
        Intent intent = new Intent(this, UnlockPwdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startKeyActivity() {
        Intent intent = new Intent(this, KeyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startFingerActivity() {
        Intent intent = new Intent(this, FingerManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void startBleActivity() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started for a result so that a chosen device is returned through REQUEST_SEARCH.
        startActivityForResult(intent,REQUEST_SEARCH);
    }

    private void showRestoreHint() {
        DialogUtil.showDialog(this, R.string.notify_restore_factory, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialogOk) {
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes the screen, and the event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The icon follows safePwdState. The value is stored as 1 or 0 on the application's device
     * record and saved through GreenDaoModel.
     */
    private void changeSafePwd() {
        if (safePwdState) {
            iv_safe_pwd.setBackgroundResource(R.mipmap.ic_box_on);
        } else {
            iv_safe_pwd.setBackgroundResource(R.mipmap.ic_box_not);
        }
        // With no current device (the link was lost) there is no record to store it on.
        if (BillconchApplication.getInstance().getDevice() != null) {
            BillconchApplication.getInstance().getDevice().setConnectSwitch(safePwdState ? 1 : 0);
            GreenDaoModel.saveDevice(BillconchApplication.getInstance().getDevice());
        }
    }

    private void checkDefaultAdmin() {
        // For example, a stored "000000" or an empty token sets the flag true, and "123456" sets
        // it false.
        String password = PrefeUtil.getCheckToken(SelectActivity.this, BillconchApplication.getInstance().getCurrentMac());
        // 授权密码为空或者000000，界面上提示修改管理员密码

        if (TextUtils.isEmpty(password)||(password.equals("000000"))) {
            isDefAdminPwd = true;
        } else {
            isDefAdminPwd = false;
        }
    }
}

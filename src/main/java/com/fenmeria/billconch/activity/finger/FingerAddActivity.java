/*
 * A three-step Android screen that enrols a named fingerprint on the connected Bluetooth lock.
 * Step 1 checks the typed name against the names passed in, step 2 sends the add command chosen by
 * device type, and step 3 waits for the lock's packets, which arrive through onDataResponseContent
 * while this screen is registered as listener between onResume and onPause. stepIndex decides what
 * the single button does, and isInputing makes both back paths ask before leaving mid-enrolment. A
 * one-shot timer re-enables the button if the lock stays silent, and each success or failure
 * packet stops it.
 */
package com.fenmeria.billconch.activity.finger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.activity.MainActivity;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dialog.CuProgressDialog;
import com.fenmeria.billconch.dialog.DialogUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 添加指纹
 */
public class FingerAddActivity extends BaseActivity implements BleServiceListener, View.OnClickListener {

    private static final String TAG = FingerAddActivity.class.getSimpleName();

    /**
     * Step badges, hint and name controls; the setStepNView methods switch them between the three
     * step layouts.
     */
    private TextView tv_add_step_1, tv_add_step_2, tv_add_step_3, tv_hint;
    private EditText edt_add_name;
    private CheckBox box_roll;
    private Button bt_check;
    private ImageView finger_iv_add;

    private ImageView add_line_01, add_line_02;
    private LinearLayout ll_set;

    /**
     * Read from the application in onCreate. It picks the command family, the timeout length and
     * whether the roll checkbox is shown.
     */
    private int deviceType = Command.LOCK_TEI;// 默认设备类型
    /**
     * 1 means the button validates the name, 2 means it sends the add command, and 3 means a
     * command is pending; onClick ignores 3, so repeated taps while waiting send nothing.
     */
    private int stepIndex = 1;
    /**
     * Presses the lock reported as accepted in this attempt. Counts 1 to 5 select images press2 to
     * press6; higher counts leave the image unchanged.
     */
    private int addCount = 0;
    /**
     * True from sending the add command until setAddEnable(true) or cancel confirmation; while
     * set, the title back and hardware back show the cancel dialog instead of closing.
     */
    private boolean isInputing = false;
    /**
     * Set once any add has succeeded, so leaving by back reports RESULT_OK even if a later attempt
     * was abandoned.
     */
    private boolean addSuccess = false;

    /**
     * Name accepted in step 1 and sent to the lock; setStep1View clears it, so startFingerAdd
     * returns early if step 1 was skipped.
     */
    private String userName;
    /**
     * Names already taken; checkName appends the accepted name and a failed add removes it again.
     */
    private List<String> fpNames;
    /**
     * Created with the activity on the main thread, so posted runnables may touch views; onDestroy
     * clears it.
     */
    private Handler mHandler = new Handler();

    private long firstTime = 0;

    private CommandLampBLL commandBLL;

    /**
     * At most one pending timeout; startConnectTimer cancels the previous one before scheduling.
     */
    private Timer connectTimer;

    /**
     * From the "admincount" extra, 0 if absent; compared with 2 when the lock confirms a new
     * fingerprint.
     */
    private int admincount;

    /**
     * Only one dialog is kept; showProgress dismisses any earlier one first.
     */
    private CuProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_finger);
        // The title's back button mirrors hardware back: ask to cancel mid-enrolment, otherwise
        // close with RESULT_OK if anything was added.
        initTitle(R.string.activity_add_finger, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isInputing){
                    showCancelDialog();
                } else {
                    setResult(addSuccess ? RESULT_OK : RESULT_CANCELED);
                    finish();
                }
            }
        });

        // Without the "users" extra fpNames stays null and checkName cannot run its duplicate
        // check.
        if (getIntent().hasExtra("users")) {
            fpNames = (List<String>) getIntent().getSerializableExtra("users");
        }
        if (getIntent().hasExtra("admincount")) {
            admincount = getIntent().getIntExtra("admincount", 0);
        }

        add_line_01 = findViewById(R.id.finger_add_line_01);
        add_line_02 = findViewById(R.id.finger_add_line_02);
        tv_add_step_1 = findViewById(R.id.finger_add_step_1);
        tv_add_step_2 = findViewById(R.id.finger_add_step_2);
        tv_add_step_3 = findViewById(R.id.finger_add_step_3);
        tv_hint = findViewById(R.id.finger_tv_hint);
        ll_set = findViewById(R.id.finger_add_ll_set);
        edt_add_name = findViewById(R.id.finger_add_name);
        box_roll = findViewById(R.id.finger_add_roll);
        finger_iv_add = findViewById(R.id.finger_iv_add);
        bt_check = findViewById(R.id.finger_bt_check_new);
        bt_check.setOnClickListener(this);
        // Over-long input is trimmed one character at a time: the character before the cursor is
        // deleted and the text and cursor position are restored.
        edt_add_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                int position = edt_add_name.getSelectionEnd();
                // Uses the same StrUtil length limit of 8 that checkName applies and the 8 passed
                // when encoding the name.
                if (StrUtil.stringLength(text) > 8) {
                    Toast.makeText(FingerAddActivity.this, R.string.text_name_error, Toast.LENGTH_SHORT).show();
                    editable.delete(position - 1, position);
                    int tempSelection = edt_add_name.getSelectionStart();
                    edt_add_name.setText(editable);
                    edt_add_name.setSelection(tempSelection);
                }
            }
        });

        // Read here once; a device change after creation is not seen by this screen.
        deviceType = BillconchApplication.getInstance().getCurrentType();
        commandBLL = CommandLampBLL.getInstance();
    }

    /**
     * Resets to an empty name form; onResume calls it, so returning to the screen always restarts
     * at step 1.
     */
    private void setStep1View() {
        userName = null;
        stepIndex = 1;
        tv_add_step_1.setBackgroundResource(R.mipmap.ic_p_step_on);
        add_line_01.setImageResource(R.mipmap.ic_step_line_unfinish);
        tv_add_step_2.setBackgroundResource(R.mipmap.ic_p_step_unstart);
        add_line_02.setImageResource(R.mipmap.ic_step_line_unfinish);
        tv_add_step_3.setBackgroundResource(R.mipmap.ic_p_step_unstart);
        tv_hint.setVisibility(View.INVISIBLE);
        ll_set.setVisibility(View.VISIBLE);
        edt_add_name.setText("");
        box_roll.setChecked(false);
        // The roll checkbox is visible only for LOCK_FE, and is unchecked here, so the default
        // fpType is 2 unless the user ticks it.
        box_roll.setVisibility(deviceType == Command.LOCK_FE ? View.VISIBLE : View.INVISIBLE);
        finger_iv_add.setVisibility(View.GONE);
        bt_check.setText(R.string.next);
    }

    /**
     * addCount restarts at 0 here so the press images start again from press1 for each new
     * attempt.
     */
    private void setStep2View() {
        stepIndex = 2;
        tv_add_step_1.setBackgroundResource(R.mipmap.ic_p_step_finish);
        add_line_01.setImageResource(R.mipmap.ic_step_line_finish);
        tv_add_step_2.setBackgroundResource(R.mipmap.ic_p_step_on);
        add_line_02.setImageResource(R.mipmap.ic_step_line_unfinish);
        tv_add_step_3.setBackgroundResource(R.mipmap.ic_p_step_unstart);
        tv_hint.setVisibility(View.VISIBLE);
        tv_hint.setText(R.string.add_finger_notify01);
        ll_set.setVisibility(View.GONE);
        finger_iv_add.setVisibility(View.VISIBLE);
        finger_iv_add.setImageResource(R.mipmap.fingerprint_icon_press1);
        addCount = 0;
        bt_check.setText(R.string.text_add);
    }

    /**
     * Leaves finger_iv_add's image unchanged; press images then advance from
     * onDataResponseContent.
     */
    private void setStep3View() {
        stepIndex = 3;
        tv_add_step_1.setBackgroundResource(R.mipmap.ic_p_step_finish);
        add_line_01.setImageResource(R.mipmap.ic_step_line_finish);
        tv_add_step_2.setBackgroundResource(R.mipmap.ic_p_step_finish);
        add_line_02.setImageResource(R.mipmap.ic_step_line_finish);
        tv_add_step_3.setBackgroundResource(R.mipmap.ic_p_step_on);
        tv_hint.setVisibility(View.VISIBLE);
        tv_hint.setText(R.string.add_finger_notify02);
        ll_set.setVisibility(View.GONE);
        finger_iv_add.setVisibility(View.VISIBLE);
        bt_check.setText(R.string.text_add);
    }

    /**
     * 设置添加按钮可点击状态
     */
    private void setAddEnable(boolean enable) {
        if (enable) {
            // Re-enabling always returns to step 2, so after a timeout the button starts a new
            // add instead of being ignored at step 3.
            stepIndex = 2;
        }
        // Disabling marks enrolment in progress; enabling clears it, so back closes normally
        // again.
        isInputing = !enable;
        bt_check.setEnabled(enable);
        bt_check.setClickable(enable);
    }

    /**
     * Arms the response timeout. On expiry the Timer thread hops to the UI thread, re-enables the
     * button at step 2 and shows a timeout toast.
     */
    private void startConnectTimer() {
        TbLog.e("----命令响应计时");
        stopConnectTimer();

        connectTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                TbLog.e("----命令响应计时超时");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAddEnable(true);
                        Toast.makeText(FingerAddActivity.this, R.string.text_time_out, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };

        // The five listed types get 8000 ms (8 * 1000); any other type, for example LOCK_FE, gets
        // 15000 ms.
        int connectTime;
        switch (deviceType) {
            case Command.LOCK_TEI:
            case Command.LOCK_MOBIKE:
            case Command.XY_LOCK:
            case Command.LOCK_TIE_RESERVISION:
            case Command.LOCK_BILLCONCH:
                connectTime = 8 * 1000;
                break;
            default:
                connectTime = 15 * 1000;
                break;
        }
        connectTimer.schedule(task, connectTime);
    }

    private void stopConnectTimer() {
        if (connectTimer != null) {
            connectTimer.cancel();
            TbLog.e("----停止命令响应计时");
        }
        // Nulling after cancel lets the next stop call skip cancel and logging.
        connectTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (commandBLL != null) {
            // Register before setStep1View so no lock packet for this screen is missed once it is
            // visible.
            commandBLL.registerBleServiceListener(this);
        }
        setStep1View();
    }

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
     * Step 3 has no case, so taps while a command is pending fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finger_bt_check_new) {
            switch (stepIndex) {
                case 1:
                    checkName(v);
                    break;
                case 2:
                    startFingerAdd();
                    break;
            }
        }
    }

    /**
     * 指纹名称校验
     */
    private void checkName(View view) {
        // Checks run in order: empty, already used, longer than 8; the first failure shows its
        // toast and keeps step 1.
        String name = edt_add_name.getText().toString();
        if (StrUtil.isEmpty(name)) {
            Toast.makeText(this, R.string.add_finger_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        // Requires the "users" extra, which is the only source of fpNames. The accepted name is
        // appended below, so it is also rejected if entered again on this screen, unless its add
        // failed.
        if (fpNames.indexOf(name) != -1) {
            Toast.makeText(this, R.string.name_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        if (StrUtil.stringLength(name) > 8) {
            Toast.makeText(this, R.string.text_name_too_long, Toast.LENGTH_SHORT).show();
            return;
        }

        userName = name;
        TbLog.i("---用户名 = " + name);
        // Reserving the name now means a retry of the same name is refused unless the 18-byte
        // failure packet removed it.
        fpNames.add(userName);
        hideKeyBoard(view);
        setStep2View();
    }

    /**
     * 开始添加指纹
     */
    private void startFingerAdd() {
        // Moves to step 3 before anything is sent; the button only works again after
        // setAddEnable(true).
        setStep3View();
        if (commandBLL == null || StrUtil.isEmpty(userName)) {
            return;
        }

        try {
            // The name is converted by StrUtil.Chinese2GBK and packed by AESUtil.getByteCommand
            // with length 8; if that yields null nothing is sent and no timer starts.
            byte[] names = AESUtil.getByteCommand(StrUtil.Chinese2GBK(userName), 8);
            if (names != null) {
                TbLog.e(TAG, "names = " + AESUtil.toHex(names));
                // The five listed types take the Tei command with the name only; every other type
                // takes the Fe command with a finger type.
                switch (deviceType) {
                    case Command.LOCK_TEI:
                    case Command.LOCK_MOBIKE:
                    case Command.XY_LOCK:
                    case Command.LOCK_TIE_RESERVISION:
                    case Command.LOCK_BILLCONCH:
                        commandBLL.getTeiBusiness().addFingerUser(names);
                        break;
                    default:
                        // Checked roll box gives fpType 1, otherwise 2.
                        int fpType = 2;
                        if (box_roll.isChecked()) {
                            fpType = 1;
                        }
                        commandBLL.getFeBusiness().addFingerUser(names, fpType);
                        break;
                }

                // Disable first, then arm the timer; the timer's expiry is what re-enables the
                // button if no reply arrives.
                setAddEnable(false);
                startConnectTimer();
            }
        } catch (Exception ex) {
            // Any failure while encoding or sending only logs; the button state set above is left
            // as it is.
            ex.printStackTrace();
        }
    }

    /**
     * Kept as a field so the 800 ms delayed success can be removed with the other callbacks in
     * onDestroy.
     */
    private Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            addSuccess = true;
            dismissProgress();
            setAddEnable(true);
            showFingerSuccess(R.string.add_finger_continue);
        }
    };

    /**
     * Resets to step 1 before the dialog. OK keeps the screen for another fingerprint; the other
     * button closes it with RESULT_OK.
     */
    private void showFingerSuccess(int stringResId) {
        setStep1View();
        DialogUtil.showDialog(this, stringResId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialogOk) {
                } else {
                        setResult(RESULT_OK);
                        finish();
                }
            }
        });
    }

    @Override
    public void onConnected() {

    }

    /**
     * A lost link ends the flow: the screen opens MainActivity and finishes.
     */
    @Override
    public void onDisconnected() {
        TbLog.e(TAG, "---添加指纹 蓝牙断开");
        dismissProgress();
        Toast.makeText(this, R.string.text_ble_bleak, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Dispatches on packet length, then on data[1]. 16-byte packets drive the Tei-style flow
     * below; 18-byte packets with data[1] 0x04 report the final result for the other flow.
     */
    @Override
    public void onDataResponseContent(final byte[] data) {
        if (data.length == 16) {
            switch (data[1]) {
                case 0x33:
                    if (data[6] == 0) {// 成功录入一个
                        TbLog.e(TAG, "---添加指纹 成功录入一个");
                        // Each accepted press advances the image, for example the third press
                        // gives addCount 3 and press4.
                        addCount++;
                        switch (addCount) {
                            case 1:
                                finger_iv_add.setImageResource(R.mipmap.fingerprint_icon_press2);
                                break;
                            case 2:
                                finger_iv_add.setImageResource(R.mipmap.fingerprint_icon_press3);
                                break;
                            case 3:
                                finger_iv_add.setImageResource(R.mipmap.fingerprint_icon_press4);
                                break;
                            case 4:
                                finger_iv_add.setImageResource(R.mipmap.fingerprint_icon_press5);
                                break;
                            case 5:
                                finger_iv_add.setImageResource(R.mipmap.fingerprint_icon_press6);
                                break;
                        }
                    }
                    break;
                case 0x30:
                    if (data[6] == -128) {// 设备响应成功
                        TbLog.i(TAG, "---添加指纹 设备响应成功");
                        TbLog.i(TAG, "---ID = " + data[7]);
                        // When the lock confirms slot 0 and admincount is above 2, a permission
                        // change is sent for slot 0 before continuing.
                        if (data[7] == 0 && admincount > 2) {
                            if (commandBLL != null) {
                                commandBLL.getTeiBusiness().modifyFPPermission(0, 0);
                            }
                        }

                        stopConnectTimer();

                        // The progress dialog is posted rather than shown inline so it is created
                        // on the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showProgress();
                            }
                        });

                    } else if (data[6] == -16) {// 管理员指纹已满
                        Toast.makeText(this, R.string.admin_fp_user_max, Toast.LENGTH_SHORT).show();
                        stopConnectTimer();
                        finish();
                    }else {
                        TbLog.e(TAG, "---添加指纹 设备响应失败");
                    }
                    break;
                // On success the Tei enrolment mode is ended with cancelAddFinger, except for
                // XY_LOCK. The final image is shown and the success dialog follows 800 ms later.
                case -0x80:
                    TbLog.e(TAG, "---添加指纹 成功添加");
                    if (deviceType != Command.XY_LOCK && commandBLL != null) {
                        commandBLL.getTeiBusiness().cancelAddFinger();
                    }

                    finger_iv_add.setImageResource(R.mipmap.fingerprint_icon_press6);
                    mHandler.postDelayed(successRunnable, 800);
                    break;
                case 0x40:
                    TbLog.e(TAG, "---添加指纹 取消添加");
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case 0x70:
                    // The busy reply only stops the timer; the button stays disabled and step 3
                    // remains until the user leaves.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopConnectTimer();
                            Toast.makeText(FingerAddActivity.this, R.string.result_lock_busy, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                // Failure closes the screen with no explicit result, after clearing the timer and
                // progress dialog.
                case -127:
                    Toast.makeText(this, R.string.add_finger_failed, Toast.LENGTH_SHORT).show();
                    stopConnectTimer();
                    dismissProgress();
                    finish();
                    break;
            }
        } else if (data.length == 18 && data[1] == 0x04) {
            // A data[2] of 0 closes the screen with RESULT_OK after 800 ms. Any other value
            // frees the name and returns to step 1 after 500 ms so the user can retry.
            if (data[2] == 0) {
                TbLog.e(TAG, "---添加指纹 成功添加");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addSuccess = true;
                        dismissProgress();
                        setAddEnable(true);
                        Toast.makeText(FingerAddActivity.this, R.string.add_finger_success, Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 800);
            } else {
                TbLog.e(TAG, "---添加指纹 添加失败");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // Runs before setStep1View, which nulls userName; in the other order the
                        // failed name would stay reserved.
                        fpNames.remove(userName);
                        setAddEnable(true);
                        setStep1View();
                        Toast.makeText(FingerAddActivity.this, R.string.add_finger_failed, Toast.LENGTH_SHORT).show();
                    }
                }, 500);
            }
        }
    }

    /**
     * Confirming stops waiting. For the five Tei-style types it sends cancelAddFinger and the
     * screen closes when the lock's 0x40 reply arrives; other types close immediately with
     * RESULT_CANCELED.
     */
    private void showCancelDialog() {
        DialogUtil.showDialog(this, R.string.add_finger_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialogOk) {
                    isInputing = false;
                    if(commandBLL != null) {
                        switch (deviceType) {
                            case Command.LOCK_TEI:
                            case Command.LOCK_MOBIKE:
                            case Command.XY_LOCK:
                            case Command.LOCK_TIE_RESERVISION:
                            case Command.LOCK_BILLCONCH:
                                commandBLL.getTeiBusiness().cancelAddFinger();
                                break;
                            default:
                                setResult(RESULT_CANCELED);
                                finish();
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        TbLog.e(TAG, "----onPause");
        dismissProgress();
        if (commandBLL != null) {
            // Unregistering means packets that arrive while paused are not handled; onResume
            // re-registers and restarts at step 1.
            commandBLL.unRegisterBleServiceListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        if(mHandler != null) {
            // Drops pending success, failure and progress runnables so none runs against a
            // destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Cancelled here too so a pending timeout cannot re-enable views after destruction.
        stopConnectTimer();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the lock enrols, back asks to cancel, as the title's back does.
            if (isInputing) {
                showCancelDialog();
                return true;
            }
            // firstTime is only ever 0 here, so every other back press sets the result and finishes.
            if (System.currentTimeMillis() - firstTime > 1500) {
                setResult(addSuccess ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Changes the lock's unlock password over BLE and can show the current one. Each resume registers
 * for replies and requests the current password; its -123 reply is kept in unlockPwd and shown
 * only while the eye icon is selected. Saving checks that the two entries match and are not
 * 000000, then sends the padded, converted password, but only for the two supported lock types.
 * The -122 or 38 reply reports the result and closes the screen on success. A disconnect also
 * closes it.
 */
package com.fenmeria.billconch.activity.pass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;

public class UnlockPwdActivity extends BaseActivity implements BleServiceListener {
    private EditText et_pwd, et_confirm_pwd;
    private TextView tv_current_pwd_info, tv_current_pwd_cont;
    private Button btn_ok, btn_del;
    private ImageView ivNewPwd, ivConfirmPwd;
    private ImageView ivSeePwd;

    /**
     * Current password read from the -123 reply; it stays null until that reply arrives.
     */
    private String unlockPwd;


    private CommandLampBLL lampBLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key);
        initTitle(R.string.modify_open_pwd);//修改开锁密码
        initViews();

        lampBLL = CommandLampBLL.getInstance();
        if(BillconchApplication.getInstance().getCurrentType() == Command.LOCK_TIE_RESERVISION ||
                BillconchApplication.getInstance().getCurrentType() == Command.LOCK_BILLCONCH) {
            checkDefaultAdmin();
        }
    }

    /**
     * Warns when the check token saved for the current device address is 000000; nothing happens
     * when no token is saved.
     */
    private void checkDefaultAdmin(){
        String savedCheckToken = PrefeUtil.getCheckToken(this, BillconchApplication.getInstance().getCurrentMac());
        if (!TextUtils.isEmpty(savedCheckToken)) {
            if (savedCheckToken.equals("000000")) {
                Toast.makeText(this,getResources().getString(R.string.str_alter_admin_pwd),Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initViews() {
        TextView tv_text_pwd_info = findViewById(R.id.tv_text_pwd_info);
        tv_text_pwd_info.setText(getResources().getString(R.string.text_current_unlock_pwd));

        et_pwd = findViewById(R.id.key_change_input);
        et_confirm_pwd = findViewById(R.id.key_config_input);
        btn_ok = findViewById(R.id.key_change_save);

        tv_current_pwd_cont = findViewById(R.id.tv_link_pwd);
        tv_current_pwd_info = findViewById(R.id.tv_text_pwd_info);
        tv_current_pwd_cont.setText("***********");
        btn_del = findViewById(R.id.btn_del_pwd);
        btn_ok.setOnClickListener(onClickListener);
        btn_del.setOnClickListener(onClickListener);

        ivNewPwd = findViewById(R.id.key_iv_see_new);
        ivNewPwd.setOnClickListener(onClickListener);
        ivConfirmPwd = findViewById(R.id.key_iv_see_config);
        ivConfirmPwd.setOnClickListener(onClickListener);
        ivSeePwd = findViewById(R.id.key_iv_see_local);
        ivSeePwd.setOnClickListener(onClickListener);

        ivNewPwd.setSelected(false);
        ivConfirmPwd.setSelected(false);


    }

    /**
     * The eye icon's selected state means the text is visible; onClick toggles it before calling
     * here.
     */
    private void updatePwdShow() {
        if (!ivNewPwd.isSelected()) {
            // The class plus password variation masks the input; the class plus visible-password
            // variation shows it.
            et_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            et_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    private void updateConfirmPwdShow() {
        if (!ivConfirmPwd.isSelected()) {
            et_confirm_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            et_confirm_pwd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.key_change_save) {
                    String pwd = et_pwd.getText().toString();
                    String confirmPwd = et_confirm_pwd.getText().toString();
                    // Entries that do not match are ignored: nothing is sent and no message is
                    // shown.
                    if (pwd.equals(confirmPwd)) {
                        // Padding happens before the default check, which compares the unpadded
                        // text.
                        String appendPwd = StrUtil.appendTextLength(pwd, 18);
                        TbLog.e("check open pass");
                        if (pwd.equals("000000")){
                            Toast.makeText(UnlockPwdActivity.this, R.string.text_not_be_default, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        byte[] contentBytes = AESUtil.toByte(appendPwd);
                        // For any other lock type nothing is sent.
                        if (BillconchApplication.getInstance().getCurrentType() == Command.LOCK_TIE_RESERVISION||BillconchApplication.getInstance().getCurrentType() == Command.LOCK_BILLCONCH) {
                            lampBLL.getTeiBusiness().modifyOpenPassword(contentBytes);
                        }
                    }
            } else if (id == R.id.key_iv_see_local) {
                    // Shows unlockPwd, or empty text before the -123 reply has arrived;
                    // deselecting the icon masks it again.
                    boolean isSelect = !ivSeePwd.isSelected();
                    ivSeePwd.setSelected(isSelect);
                    if (isSelect) {
                        if (unlockPwd!=null&&unlockPwd.length()>0){
                            tv_current_pwd_cont.setText(unlockPwd);
                        }else{
                            tv_current_pwd_cont.setText("");
                        }
                    } else {
                        tv_current_pwd_cont.setText("***********");
                    }
            } else if (id == R.id.key_iv_see_new) {
                    ivNewPwd.setSelected(!ivNewPwd.isSelected());
                    updatePwdShow();
            } else if (id == R.id.key_iv_see_config) {
                    ivConfirmPwd.setSelected(!ivConfirmPwd.isSelected());
                    updateConfirmPwdShow();
            }
        }
    };


    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {
        Toast.makeText(this, R.string.text_ble_bleak, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onDataResponseContent(byte[] data) {
        if (data.length==16){
            if (data[1] == -123){//获取开锁密码返回
                // The byte is widened with its sign, so 0xFFFFFF80 matches a status byte of -128.
                if (data[6] == 0xFFFFFF80) {
                    StringBuffer sb = new StringBuffer();
                    // Bytes 7 to 12 are appended as signed decimal numbers, so 1,2,3,4,5,6 gives
                    // 123456, and a byte above 9 adds more than one character.
                    for (int i=7;i<13;i++){
                        sb.append(data[i]+"");
                    }
                    unlockPwd = sb.toString();
                }
            }else if(data[1] == -122){//修改开锁密码返回
                // -128 is success and closes the screen, -14 and -12 are the two named refusals,
                // and any other status is a generic failure.
                switch (data[6]) {
                    case -128:
                        Toast.makeText(this,R.string.key_modify_success,Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case -14:
                        Toast.makeText(this, "密码已存在", Toast.LENGTH_SHORT).show();
                        break;
                    case -12:
                        Toast.makeText(this, "不能修改为默认密码", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }else if (data[1] == 38) {
                if (data[6] == -128){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UnlockPwdActivity.this,R.string.key_modify_success,Toast.LENGTH_SHORT).show();
                            UnlockPwdActivity.this.finish();
                        }
                    });

                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UnlockPwdActivity.this,R.string.result_operate_failed,Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered only here, so replies still arrive while the screen is
        // paused; onResume registers it again.
        lampBLL.unRegisterBleServiceListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the request so the listener is in place for its reply.
        lampBLL.registerBleServiceListener(this);
        // Requested again on every resume, which refreshes unlockPwd.
        lampBLL.getTeiBusiness().getOpenPwd();
    }
}

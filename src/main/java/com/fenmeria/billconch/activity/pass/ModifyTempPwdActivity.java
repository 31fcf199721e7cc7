package com.fenmeria.billconch.activity.pass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;

/**
 * Changes one temporary password of the lock. Started by TempPwdActivity with the slot (PWD_ID)
 * and its current password (PASSWORD); shows the current one and takes the new one twice on the
 * layout of the key screen. When the lock confirms, answers result 101 with NEW_PWD.
 */
public class ModifyTempPwdActivity extends BaseActivity implements BleServiceListener {
    private CommandLampBLL commandBLL;
    private EditText et_pwd, et_confirm_pwd;
    private int pwdId;
    private String newPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_key);
        initTitle(R.string.text_temp_pwd);

        pwdId = getIntent().getIntExtra("PWD_ID", 0);
        ((TextView) findViewById(R.id.tv_text_pwd_info)).setText(R.string.text_temp_pwd);
        ((TextView) findViewById(R.id.tv_link_pwd)).setText(getIntent().getStringExtra("PASSWORD"));
        ((View) findViewById(R.id.key_iv_see_local).getParent()).setVisibility(View.GONE);
        ((View) findViewById(R.id.key_iv_see_new).getParent()).setVisibility(View.GONE);
        ((View) findViewById(R.id.key_iv_see_config).getParent()).setVisibility(View.GONE);
        findViewById(R.id.btn_del_pwd).setVisibility(View.GONE);
        et_pwd = findViewById(R.id.key_change_input);
        et_confirm_pwd = findViewById(R.id.key_config_input);
        findViewById(R.id.key_change_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        commandBLL = CommandLampBLL.getInstance();
    }

    /**
     * The new password must be six digits, entered the same twice. It goes to the lock as three
     * BCD bytes, "123456" as 0x12 0x34 0x56.
     */
    private void save() {
        String pwd = et_pwd.getText().toString();
        if (!pwd.matches("[0-9]{6}")) {
            Toast.makeText(this, R.string.str_pwd_must_six_length, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pwd.equals(et_confirm_pwd.getText().toString())) {
            Toast.makeText(this, R.string.notify_error_confirm_pass, Toast.LENGTH_SHORT).show();
            return;
        }
        newPwd = pwd;
        commandBLL.getTeiBusiness().modifyTempPwd(AESUtil.toByte(pwd), (byte) pwdId);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {
        Toast.makeText(this, R.string.text_ble_bleak, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The lock answers command 0x82 (-126) with status -128 (0x80) in byte 6 on success.
     */
    @Override
    public void onDataResponseContent(byte[] data) {
        if (data.length == 16 && data[1] == -126) {
            if (data[6] == -128) {
                Toast.makeText(this, R.string.key_modify_success, Toast.LENGTH_SHORT).show();
                Intent result = new Intent();
                result.putExtra("NEW_PWD", newPwd);
                setResult(101, result);
                finish();
            } else {
                Toast.makeText(this, R.string.result_operate_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        commandBLL.registerBleServiceListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        commandBLL.unRegisterBleServiceListener(this);
    }
}

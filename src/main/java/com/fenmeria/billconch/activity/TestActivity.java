/*
 * Runs a test screen with three buttons that drive lock commands through the shared command
 * object: open finger management, rename the lock to a random number, and check a fixed admin
 * password. Replies arrive through the listener registered in onCreate and removed in onDestroy. A
 * result from any child screen opens another one, the log screen for result code 100 and the
 * finger screen otherwise.
 */
package com.fenmeria.billconch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.activity.finger.FingerManagerActivity;
import com.fenmeria.billconch.activity.log.LogActivity;
import com.fenmeria.billconch.activity.search.SearchActivity;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;

import java.util.Random;

public class TestActivity extends Activity implements BleServiceListener {
    private CommandLampBLL commandBLL;
    /**
     * Runs the delayed start of the search screen after a rename succeeds.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        findViewById(R.id.tv_test_refresh_users).setOnClickListener(onClickListener);
        findViewById(R.id.tv_test_modify_name).setOnClickListener(onClickListener);
        findViewById(R.id.tv_test_auth).setOnClickListener(onClickListener);

        commandBLL = CommandLampBLL.getInstance();
        // The manager is initialized with this activity before the listener is registered, so
        // replies can reach it.
        commandBLL.initManager(this);
        commandBLL.registerBleServiceListener(this);
    }

    @Override
    protected void onDestroy() {
        commandBLL.unRegisterBleServiceListener(this);
        // Drops a pending search-screen start, so that it cannot run after the screen is closed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, opens the finger screen again with request code 1.
        if (resultCode == 100) {
            // 跳转到log界面
            Intent intent = new Intent(this, LogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(this, FingerManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 1);
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_test_refresh_users) {
                Intent intent = new Intent(TestActivity.this, FingerManagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
            } else if (view.getId() == R.id.tv_test_modify_name) {
                // A random number from 0 to 999 is turned into its decimal string, converted with
                // Chinese2UTF_8 and packed to 9 bytes. Each zero byte is then replaced by 32, the
                // ASCII space. An exception is printed and no command is sent.
                Random random = new Random();
                int randomNumber = random.nextInt(1000);
                try {
                    byte[] cmd = AESUtil.getByteCommand(StrUtil.Chinese2UTF_8(String.valueOf(randomNumber)),9);
                    for (int i = 0; i < cmd.length; ++i) {
                        if (cmd[i] == 0) {
                            cmd[i] = 32;
                        }
                    }

                    commandBLL.getTeiBusiness().modifyLockName(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(view.getId()==R.id.tv_test_auth){
                // A fixed password is padded to 18 characters and converted the same way as in
                // SelectActivity.checkAdminPwd.
                String pass = "111111";
                byte [] cmd = AESUtil.toByte(StrUtil.appendTextLength(pass,18));
                commandBLL.getTeiBusiness().checkManagerPass(cmd);
            }
        }
    };

    @Override
    public void onDataResponseContent(byte[] by) {
        if (by.length == 16) {
            // 0x23 answers the admin password check and 0x25 the name change, each with 0x80 in
            // byte 6 on success. After a rename, the search screen opens 2000 ms later with
            // request 1021.
            if (by[1] == 0x23) {
                if (by[6] == (byte) 0x80) {
                    Toast.makeText(this, "验证管理员密码成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.text_pass_error, Toast.LENGTH_SHORT).show();
                }

            } else if (by[1] == 0x25 && by[6] != (byte) 0x80) {
                Toast.makeText(this, R.string.text_name_false, Toast.LENGTH_SHORT).show();
            } else if (by[1] == 0x25) {
                Toast.makeText(this, "名称修改成功", Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 跳转到搜索界面
                        Intent intent = new Intent(TestActivity.this, SearchActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 1021);
                    }
                }, 2000);

            }
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }
}

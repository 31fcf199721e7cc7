/*
 * Lets the user set a new admin password on the currently connected lock over BLE. onCreate
 * registers the screen as a listener on the CommandLampBLL singleton and reads the current lock
 * mac and type from the application; the type then selects the input rules, the default password
 * that is refused, the command path and how replies are read. Saving runs checkPass, then a
 * confirm dialog, then checkAndSave, which sends the command, shows a progress dialog and starts a
 * 5 second timer. onDataResponseContent ends that wait and handles the reply. The runPass field
 * carries the sent password from checkAndSave to the reply handler.
 */
package com.fenmeria.billconch.activity.pass;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.activity.key.KeyActivity;
import com.fenmeria.billconch.activity.search.SearchActivity;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dialog.CuProgressDialog;
import com.fenmeria.billconch.dialog.DialogUtil;

import java.util.Timer;
import java.util.TimerTask;

/****
 * 修改安全密码页面
 * 
 * 
 */

public class ManagerPassActivity extends BaseActivity implements BleServiceListener {

	private static final String TAG = "ManagerPassActivity";

	private EditText edt_config_pass, edt_add_pass;
	private ImageView iv_see_new, iv_see_config;
	private boolean isSeeNew = false, isSeeConfig = false;
	private Button bt_save;
	private CuProgressDialog progressDialog;
	/**
	 * Password last sent to the lock, stored in preferences once the lock reports success; cleared
	 * in onDestroy.
	 */
	private String runPass = null;
	private CommandLampBLL commandBLL;
	private String lockMark = null;
	/**
	 * Replaced in onCreate by the application's current device type before any type checks run.
	 */
	private int deviceType = Command.LOCK_TEI;
	private Timer connectTimer;
	private boolean isDefAminPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_manger_pass);
		initTitle(R.string.activity_pass);
		edt_config_pass = findViewById(R.id.pass_config_input);
		edt_add_pass = findViewById(R.id.pass_new_input);
		iv_see_new = findViewById(R.id.pass_iv_see_new);
		iv_see_config = findViewById(R.id.pass_iv_see_config);
		bt_save = findViewById(R.id.pass_change_save);

		commandBLL = CommandLampBLL.getInstance();
		commandBLL.registerBleServiceListener(this);

		lockMark = BillconchApplication.getInstance().getCurrentMac();
		deviceType = BillconchApplication.getInstance().getCurrentType();

		bt_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPass();
			}
		});

		iv_see_new.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSeeNew) {
					edt_add_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					edt_add_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				isSeeNew = !isSeeNew;
				iv_see_new.setImageResource(isSeeNew ? R.mipmap.icon_see_on : R.mipmap.icon_see_off);
			}
		});

		iv_see_config.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSeeConfig) {
					edt_config_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					edt_config_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				isSeeConfig = !isSeeConfig;
				iv_see_config.setImageResource(isSeeConfig ? R.mipmap.icon_see_on : R.mipmap.icon_see_off);
			}
		});

		// These four types take passwords of up to 6 characters; for the last two the stored check
		// token is also read to see whether it equals 000000.
		if (deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
			if (deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
				checkDefaultAdmin();
			}
			edt_add_pass.setHint(R.string.key_input_hint);
			edt_add_pass.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			edt_config_pass.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

			ViewGroup.LayoutParams lp = edt_add_pass.getLayoutParams();
			// Height is set in raw pixels on the existing layout params object.
			lp.height = 170;
		} else {
			ViewGroup.LayoutParams lp = edt_add_pass.getLayoutParams();
			lp.height = 196;
		}

		// 限制输入字符只能为 1-5
		if (deviceType == Command.LOCK_TEI) {
			// Only LOCK_TEI restricts both fields to the digits 1 to 5.
			edt_add_pass.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String content = s.toString();
					// The upper bound is exclusive, so only the digits 1 to 5 are kept. Removes the
					// first character outside them wherever it stands; the deletion runs this
					// watcher again with the shorter text, which removes the next one.
					for (int i = 0; i < content.length(); i++) {
						char inputChar = content.charAt(i);
						if (inputChar < '1' || inputChar >= '6') {
							s.delete(i, i + 1);
							break;
						}
					}

				}
			});

			edt_config_pass.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					String content = s.toString();
					// Removes the first character outside 1..5 wherever it stands; the deletion runs
					// this watcher again with the shorter text, which removes the next one.
					for (int i = 0; i < content.length(); i++) {
						char inputChar = content.charAt(i);
						if (inputChar < '1' || inputChar >= '6') {
							s.delete(i, i + 1);
							break;
						}
					}

				}
			});
		}

	}

	private void checkPass() {
		String content_config = edt_config_pass.getText().toString();
		String content_add = edt_add_pass.getText().toString();
		// Both fields must hold at least 5 characters, must be equal and must not be the default.
		// For example, on an XY_LOCK the default is 000000, so entering 000000 twice shows
		// text_not_be_default, while 123456 twice opens the confirm dialog. LOCK_TEI must also
		// pass StrUtil.isAdminPasswordKey.
		if (!StrUtil.isEmpty(content_add) && content_add.length() >= 5) { // 输入的安全密码至少五位 才可以修改密码

			if (deviceType == Command.LOCK_TEI) {
				if (!StrUtil.isAdminPasswordKey(content_add)) {
					Toast.makeText(this, R.string.error_admin_pass_input, Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (StrUtil.isEmpty(content_config)) {
				Toast.makeText(this, R.string.notify_enter_confirm_pass, Toast.LENGTH_SHORT).show();
				return;
			}
			if (content_config.length() >= 5) { // 确认密码至少五位
				if (content_config.equals(content_add)) { // 确认密码与输入密码
															// 是一致的

					String defPass = deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH ? "000000" : "111111";
					if (content_add.equals(defPass)) {
						Toast.makeText(this, R.string.text_not_be_default, Toast.LENGTH_SHORT).show();
						return;
					}
					TbLog.e(TAG, "input pass length : " + content_add.length());
						showCheckDialog(content_add);
				} else {
					Toast.makeText(this, R.string.notify_error_confirm_pass, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.notify_error_confirm_pass, Toast.LENGTH_SHORT).show();
			}
		} else {
			int hint = R.string.text_pass_notify;
			// The six-character types get a different length hint.
			if (deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
				hint = R.string.text_pass_notify_five;
			}
			Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();

		}
	}

	// 显示确认修改对话框
	private void showCheckDialog(final String pass) {

		DialogUtil.showDialog(this, R.string.text_change_notify, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel does nothing here; only OK sends the command.
				if (v.getId() == R.id.dialogCancel) {

				} else if (v.getId() == R.id.dialogOk) {
					checkAndSave(pass);
				}
			}
		});

	}

	// 检测密码是否正确， 然后保存密码
	private void checkAndSave(final String runPass) {
		// Kept so the reply handler can store the password once the lock confirms it.
		this.runPass = runPass;
		// For these types the password goes through StrUtil.appendTextLength with 18 and
		// AESUtil.toByte, and the bytes are sent with the device type; any other type sends the
		// plain string through the fe business path.
		if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH || deviceType == Command.XY_LOCK) {
			String pass_check_str = StrUtil.appendTextLength(runPass, 18);
			TbLog.e(TAG, "check pass length : " + pass_check_str.length());
			byte[] pass_check = AESUtil.toByte(pass_check_str);
			TbLog.e(TAG, "data pass length : " + pass_check.length);
			commandBLL.getTeiBusiness().modifyManagerPass(pass_check, deviceType); // 发送命令
		} else {
			commandBLL.getFeBusiness().modifyManagerPass(runPass); // 发送命令
		}
		// The timer is started before the dialog appears; a reply or a disconnect cancels both.
		startConnectTimer();
		showProgress();

	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
		TbLog.e(TAG, "---添加指纹 蓝牙断开");
		dismissProgress();
		stopConnectTimer();
		Toast.makeText(this, R.string.text_ble_bleak, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onDataResponseContent(byte[] content) {
		TbLog.e("pass manger onDataResponseContent content len: " + content.length);
		// Only the dialog and timer cleanup is posted to the UI thread; parsing below continues on
		// the calling thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				dismissProgress();
				stopConnectTimer();
			}
		});
		// 16-byte frames carry the command code in byte 1 and the result in byte 6; 18-byte frames
		// carry the command in byte 1 and a result code in byte 2. Frames of other lengths are
		// ignored after the cleanup.
		if (content.length == 16) {
			switch (content[1]) {
			case 34: // 修改管理员密码

				// Java bytes are signed, so -128 is 0x80 and -16 is 0xF0; the log messages mark
				// them as success and failure.
				if (content[6] == -128) {
					TbLog.e(TAG, "---管理密码校验x成功");
					if (!StrUtil.isEmpty(runPass)) {
						PrefeUtil.setRunPass(this, lockMark, runPass);
						PrefeUtil.setStringValue(this, "SAFE_ADMIN_PWD_CONTENT", runPass);
					}
					Toast.makeText(this, R.string.text_pass_success, Toast.LENGTH_SHORT).show();
					// && binds tighter than ||, so this reads (admin connection and LOCK_MOBIKE)
					// or LOCK_TIE_RESERVISION or LOCK_BILLCONCH.
					if (BillconchApplication.getInstance().isAdminConnect() && deviceType == Command.LOCK_MOBIKE || deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
						PrefeUtil.setCheckToken(this, BillconchApplication.getInstance().getCurrentMac(), runPass); // 修改密码时候更新token用于后续验证
						if (deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
							// For these two types the token flag is reset, reconnect status is set
							// to 1 and SearchActivity is opened before this screen finishes.
							commandBLL.getTeiBusiness().isGetToken = false;
							BillconchApplication.getInstance().setReconnectStatus(1);
							startActivity(new Intent(this, SearchActivity.class));
						}

					}
					finish();

				} else if (content[6] == -16) {
					TbLog.e(TAG, "---管理密码校验失败");
					// On failure the screen stays open so the user can retry.
					Toast.makeText(this, R.string.text_pass_error, Toast.LENGTH_SHORT).show();
				}
				break;

			case 49: // 检测锁状态

				TbLog.e("************************** 连接密码状态： " + content[6]);
				break;
			// Lock busy: only a toast, posted to the UI thread, with no retry.
			case 112: // 锁忙
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ManagerPassActivity.this, R.string.result_lock_busy, Toast.LENGTH_SHORT).show();
					}
				});

				break;

			}

		} else if (content.length == 18) {
			switch (content[1]) {
			case 0x0b:
				byte resultCode = content[2];// 结果码
				// Result code 0 means success; any other code is turned into a message by
				// Command.getResult and the screen stays open.
				if (resultCode ==0) {
					TbLog.e(TAG, "---修改密码成功");
					Toast.makeText(this, R.string.text_pass_success, Toast.LENGTH_SHORT).show();
					finish();
				} else {
				 	String result = Command.getResult(this, resultCode);
					TbLog.e(TAG, "---修改密码失败 " + result);
					Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	
				}
				break;

			}
		}

	}

	private void switchKeyActicity() {
		Intent intent = new Intent(this, KeyActivity.class);
		// With CLEAR_TOP, activities above an existing KeyActivity are cleared instead of a second
		// instance being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// 显示加载框
	private void showProgress() {
		// Closes any dialog still open so that only one is ever shown.
		dismissProgress();
		progressDialog = new CuProgressDialog(this, R.style.progressDialog);
		progressDialog.show();
	}

	// 释放加载框
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 启动连接定时器
	private void startConnectTimer() {
		TbLog.e("----命令响应计时");
		// Cancels a running timer first so that only one timeout is pending.
		stopConnectTimer();
		connectTimer = new Timer();
		connectTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				TbLog.e("----命令响应计时超时");
				// TimerTask runs on the timer's own thread, so UI work is posted to the main
				// thread. A timeout shows an error but does not finish; the listener stays
				// registered, so a late reply is still handled.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						dismissProgress();
						Toast.makeText(ManagerPassActivity.this, R.string.text_pass_error, Toast.LENGTH_SHORT).show();
					}
				});

			}
		}, 5000L);
	}

	// 停止连接定计时器
	private void stopConnectTimer() {
		if (connectTimer != null) {
			connectTimer.cancel();
			TbLog.e("----停止命令响应计时");
		}
		// Nulled in every case, so repeated calls are harmless.
		connectTimer = null;

	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		stopConnectTimer();
		if (commandBLL != null) {

			// Unregisters so the singleton stops calling into this activity once it is destroyed.
			commandBLL.unRegisterBleServiceListener(this);
		}
		if (runPass != null) {
			runPass = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void checkDefaultAdmin() {
		String checkToken = PrefeUtil.getCheckToken(this, BillconchApplication.getInstance().getCurrentMac());
		// Sets isDefAminPwd only when the stored token for the current mac is exactly 000000; it
		// is never set back to false here.
		if (!TextUtils.isEmpty(checkToken) && checkToken.equals("000000")) {
			isDefAminPwd = true;
		}
		TbLog.e("checkDefaultAdmin  isDefAminPwd----->  " + isDefAminPwd);

	}

}

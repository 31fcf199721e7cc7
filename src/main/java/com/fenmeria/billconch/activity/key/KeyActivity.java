/*
 * Sets a new six-digit connect password on the current lock and shows the lock's link password.
 * saveKey validates the input and showCheckDialog asks for confirmation before sending. The Fe
 * lock type gets a single modifyConnectPass command. The five Tei types get a two-stage
 * changeConnectKey, whose replies in onDataResponseContent send the second stage and then call
 * save6bitKey to store the key and finish. For two of the lock types, the link password is
 * requested from the lock in onCreate and arrives later in linkPwd; other types read it from
 * preferences.
 */
package com.fenmeria.billconch.activity.key;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dialog.DialogUtil;

/**
 * 修改密码的界面
 */
public class KeyActivity extends BaseActivity implements BleServiceListener {

	private static final String TAG = "KeyActivity";

	/**
	 * Used for the delayed finish after a successful reply. onDestroy cancels its pending
	 * callbacks.
	 */
	private Handler mHandler = new Handler();
	private ImageView iv_see_new, iv_see_config, iv_see_local;
	private boolean isSeeNew = false;
	private boolean isSeeConfig = false;
	private boolean isSeeLocal = false;
	private EditText edt_input, edit_config;
	private Button bt_save;
	private CommandLampBLL lampBLL;
	/**
	 * key_H and key_L are built when the dialog is confirmed. They are kept so the first-stage
	 * reply can send the same halves again with the flag set to false.
	 */
	private byte[] key_H = null;
	private byte[] key_L = null;
	/**
	 * Set only when the dialog is confirmed. save6bitKey does nothing while it is still empty.
	 */
	private String saveKey = null;
	private LinearLayout ll_link_pwd;
	private TextView tv_link_pwd;

	/**
	 * 锁的mac和锁的类型，如果类型是8089和8090的锁，要先获取连接密码才能进行操作
	 */
	private String lockMac = null;
	private int lockType = 0;

	/**
	 * Filled from the lock's reply. It stays null until that reply arrives.
	 */
	private String linkPwd;
	private String operationType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_key);

		ll_link_pwd = findViewById(R.id.ll_link_pwd);
		tv_link_pwd = findViewById(R.id.tv_link_pwd);
		iv_see_local = findViewById(R.id.key_iv_see_local);
		edt_input = findViewById(R.id.key_change_input); // 按键密码的输入框
		edit_config = findViewById(R.id.key_config_input);
		iv_see_new = findViewById(R.id.key_iv_see_new);
		iv_see_config = findViewById(R.id.key_iv_see_config);
		bt_save = findViewById(R.id.key_change_save);
		lampBLL = CommandLampBLL.getInstance();

		lockType = BillconchApplication.getInstance().getCurrentType();
		lockMac = BillconchApplication.getInstance().getCurrentMac();

		operationType = getIntent().getType();
		if(lockType == Command.LOCK_FE){
			initTitle(R.string.text_menu_key);
			// INVISIBLE hides the link-password row but keeps its space in the layout.
			ll_link_pwd.setVisibility(View.INVISIBLE);
		}else {
			initTitle(R.string.text_menu_key);
			ll_link_pwd.setVisibility(View.VISIBLE);
		}

		bt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveKey();
			}
		});
		iv_see_new.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSeeNew) {
					edt_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 密码可见
				} else {
					edt_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 密码不可见
				}
				isSeeNew = !isSeeNew;
				iv_see_new.setImageResource(isSeeNew ? R.mipmap.icon_see_on : R.mipmap.icon_see_off);
			}
		});
		iv_see_config.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSeeConfig) {
					edit_config.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 密码可见
				} else {
					edit_config.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 密码不可见
				}
				isSeeConfig = !isSeeConfig;
				iv_see_config.setImageResource(isSeeConfig ? R.mipmap.icon_see_on : R.mipmap.icon_see_off);
			}
		});

		iv_see_local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String linkPass;
				// For the two request-based types, the value already received is used. Other types
				// read preferences again on each tap.
				if(lockType == Command.LOCK_TIE_RESERVISION || lockType == Command.LOCK_BILLCONCH){
					linkPass = linkPwd;
				}else {
					linkPass = getLinkPwd();
				}
				// Until the lock has answered, a loading toast is shown and the visibility state
				// is not toggled.
				if((lockType == Command.LOCK_TIE_RESERVISION || lockType == Command.LOCK_BILLCONCH)
						&& TextUtils.isEmpty(linkPwd)){
					Toast.makeText(KeyActivity.this, R.string.text_loading, Toast.LENGTH_SHORT).show();
				}else {
					if (!isSeeLocal){
						if(linkPass.trim().length() > 0){
							tv_link_pwd.setText(linkPass);
						}else{
							tv_link_pwd.setText("");
						}
					}else {
						tv_link_pwd.setText("***********");
					}
					// Each tap flips between the real password and the fixed mask.
					isSeeLocal = !isSeeLocal;
					iv_see_local.setImageResource(isSeeLocal ? R.mipmap.icon_see_on : R.mipmap.icon_see_off);
				}
			}
		});

		// The password starts masked. For the two request-based types, the request goes out here
		// so the reply can fill linkPwd before the first tap.
		tv_link_pwd.setText("***********");
		if(lockType == Command.LOCK_TIE_RESERVISION || lockType == Command.LOCK_BILLCONCH){
			getLinkPwd();
		}

	}

	/**
	 * For the two request-based types, this only sends the request and returns an empty string;
	 * the value arrives later in onDataResponseContent. Other types return the stored value for
	 * lockMac.
	 */
	private String getLinkPwd(){
		String linkPass = "";
		if(lockType == Command.LOCK_TIE_RESERVISION || lockType == Command.LOCK_BILLCONCH){
			lampBLL.getTeiBusiness().getLinkPassword();
		}else {
			linkPass = PrefeUtil.getLinkPass(KeyActivity.this, lockMac);
		}
		return linkPass;
	}

	/**
	 * 保存新密码
	 */
	private void saveKey() {

		// The input must be non-empty, six digits, equal to the confirmation, and not the all-zero
		// default before the dialog is shown.
		String input = edt_input.getText().toString();
		String confirm = edit_config.getText().toString();

		if (StrUtil.isEmpty(input)) {
			// The empty-input toast is shown for only two lock types. Other types return without a
			// message.
			if(lockType == Command.LOCK_TEI){
				Toast.makeText(KeyActivity.this,
						R.string.text_pass_hint2,
						Toast.LENGTH_SHORT).show();
			}else if(lockType == Command.LOCK_MOBIKE){
				Toast.makeText(KeyActivity.this,
						R.string.text_pass_notify_five,
						Toast.LENGTH_SHORT).show();
			}
			return;
		}

		if (lockType == Command.LOCK_MOBIKE && StrUtil.isEmpty(input)) {
			Toast.makeText(this, R.string.key_input_hint, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// The new key must be exactly 6 digits and match the confirmation, and the all-zero
		// default is refused.
		if (confirm.matches("[0-9]{6}") && confirm.equals(input)) {

			if (confirm.equals("000000") ) {
				Toast.makeText(KeyActivity.this,
						R.string.text_not_be_default,
						Toast.LENGTH_SHORT).show();
				return;
			}
			TbLog.e(TAG, "input key");
			showCheckDialog(input);

		} else {
			Toast.makeText(KeyActivity.this,
					R.string.notify_error_confirm_pass,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 保存6位数密码
	 */
	private void save6bitKey() {

		// Runs after the lock confirms the final stage, when saveKey holds the confirmed key.
		if (!StrUtil.isEmpty(saveKey)) {
			boolean storeCheckToken;
			// storeCheckToken is false only for an admin connection to an 8088 lock. In that case
			// neither the check token nor the link password is stored, and only SAFE_PWD_CONTENT
			// is updated.
			if(BillconchApplication.getInstance().isAdminConnect() && lockType == Command.LOCK_MOBIKE){
				storeCheckToken = false;
			}else {
				storeCheckToken = true;
			}
			if(storeCheckToken){
				PrefeUtil.setCheckToken(getApplicationContext(), lockMac, saveKey);
			}
			if (lockType == Command.LOCK_TEI || storeCheckToken) {
				//保存应用登录密码
				PrefeUtil.setLinkPass(this, lockMac, saveKey);
			}

			// Stored on every successful save, whatever the lock type.
			PrefeUtil.setStringValue(this, "SAFE_PWD_CONTENT",saveKey);

			Toast.makeText(KeyActivity.this,
					R.string.key_modify_success,
					Toast.LENGTH_SHORT).show();
			//保存成功，退出当前页
			finish();
		}
	}

	private void showCheckDialog(final String key) {
		DialogUtil.showDialog(this, R.string.text_change_notify,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (view.getId() == R.id.dialogOk) {
							// saveKey only passes six digits, so this guard holds for keys from
							// that path.
							if (key.length() != 6) {
								return;
							}

							if (lampBLL != null) {
								//设置保存密码
								saveKey = key;
								//更改连接密码
								if (lockType != Command.LOCK_TEI
										&& lockType != Command.LOCK_MOBIKE
										&& lockType != Command.XY_LOCK
										&& lockType != Command.LOCK_TIE_RESERVISION
										&& lockType != Command.LOCK_BILLCONCH) {
									// Fe locks take the password as a string in one command.
									lampBLL.getFeBusiness().modifyConnectPass(key);
								}else {
									/***
									 * 提交连接为6位，包装指令格式为：密码1（8字节）+密码2（8字节）
									 */
									int[] digits = new int[8];
									// Each character is parsed as one digit and stored as its
									// numeric value. For example, "123456" gives keyByte
									// {1,2,3,4,5,6}; saveKey lets only six digits through.
									int i = 0;
									byte[] keyByte = new byte[6];
									while (i < key.length()) {
										// The substring call also advances i, so keyByte[i-1]
										// receives the digit just parsed.
										digits[i] = Integer.parseInt(key.substring(i, ++i));
										keyByte[i-1] = (byte) digits[i - 1];
									}

									// For "123456", key_H is {1,2,3,4,5,6,0,0} and key_L is all
									// zero.
									key_H = new byte[]{
											keyByte[0], keyByte[1], keyByte[2], keyByte[3],
											keyByte[4], keyByte[5], 0x00, 0x00
									};

									key_L = new byte[]{
											0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
									};
									// The true flag marks the first stage. The reply handler
									// repeats the call with false.
									lampBLL.getTeiBusiness().changeConnectKey(key_H, key_L, true);
								}
							}
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (lampBLL != null) {
			lampBLL.registerBleServiceListener(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (lampBLL != null) {
			lampBLL.unRegisterBleServiceListener(this);
		}
	}

	/**
	 * 订阅数据回调的地方
	 */
	@Override
	public void onDataResponseContent(byte[] responseByte) {

		// The checks below are independent. The final link-password check runs even when an
		// earlier branch has matched.
		String resultText = null;
		/** 锁相关数据的通知 **/
		if (responseByte.length == 16) {
			if (responseByte[1] == 32) {

				// Byte 6 equal to 17 sends the second stage. Byte 6 equal to 34 completes the
				// change and stores the key.
				if (responseByte[6] == 17) {
					TbLog.i(TAG, "---Lower success");
					if (lampBLL != null) {
						lampBLL.getTeiBusiness().changeConnectKey(key_H, key_L, false);
					}

				} else if (responseByte[6] == 34) {
					TbLog.i(TAG, "---Height success");
					save6bitKey();

				}else if(responseByte[1] == 112){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(KeyActivity.this, R.string.result_lock_busy,
									Toast.LENGTH_SHORT).show();
						}
					});

				}

			}
		}
		//获取数据
		else if (responseByte.length == 18) {

			// In 18-byte replies, byte 2 is the status. Zero shows success and finishes after 2
			// seconds.
			if (responseByte[1] == 12){ //密码修改或设置的返回
				if (responseByte[1] == 12){ //修改密码返回
					if (responseByte[2] == 0){
						TbLog.e(TAG, "---修改密码成功");
						Toast.makeText(KeyActivity.this, R.string.key_modify_success, Toast.LENGTH_SHORT).show();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 2000);
					}else{
						// A nonzero status is turned into text by Command.getResult and shown; the
						// screen stays open for another try.
						resultText = Command.getResult(this, responseByte[2]);
						TbLog.e(TAG, "---修改密码失败 " + resultText);
						Toast.makeText(KeyActivity.this, resultText, Toast.LENGTH_SHORT).show();
					}

				}
			}

		}
		if (responseByte.length == 16 && responseByte[1] == -122 && responseByte[6] == -128){
			//---获取锁的连接密码
			StringBuffer sbPassword = new StringBuffer();
			// Bytes 7 to 12 are appended as decimal numbers, so bytes 1,2,3,4,5,6 give "123456".
			for (int i = 7; i < 13; i++) {
				sbPassword.append(responseByte[i]);
			}
			linkPwd = sbPassword.toString();
		}
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {
		Toast.makeText(this, R.string.text_ble_bleak,
				Toast.LENGTH_LONG).show();
		// Closes the screen at once, with no result set.
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			// Cancels the pending delayed finish so it cannot run after the activity is destroyed.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}

}

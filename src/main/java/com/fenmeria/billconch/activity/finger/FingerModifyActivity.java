/*
 * Lets the user rename a fingerprint user and switch its admin flag on the connected lock over
 * BLE. Save goes through checkRole, which calls checkRoll to send the permission change. When
 * onDataResponseContent sees that change succeed, it calls checkName, which sends the rename, and
 * a successful rename reply schedules MSG_FINISH on the handler. isTieShen is set in onCreate from
 * the current device type and decides which business object receives each command. The activity is
 * registered as a BLE listener only between onResume and onPause, so replies that arrive while it
 * is paused are not seen here.
 */
package com.fenmeria.billconch.activity.finger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.ByteUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.activity.MainActivity;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dialog.CuProgressDialog;
import com.fenmeria.billconch.view.NoDoubleClickListener;

import java.util.List;

/**
 * @Description:指纹编辑
 */
public class FingerModifyActivity extends BaseActivity implements BleServiceListener {
	private EditText edit_name;
	private CheckBox box_roll;
	/**
	 * Name passed in the intent. It is compared, trimmed, with the edited text to tell an
	 * unchanged name from a new one.
	 */
	private String userName = null;
	/**
	 * A value of 1 means admin and checks the box. onCreate overwrites the initial 2 with the
	 * intent extra, which defaults to 1.
	 */
	private int roll = 2; //权限
	private TextView bt_save;
	private CommandLampBLL commandBLL;
	private int userId = 0; //指纹用户id号
	private int deviceType = Command.LOCK_TEI; //锁类型
	private CuProgressDialog progressDialog = null; //进度条
	private boolean perModifyed = false;
	/**
	 * Names already in use, passed in the intent. checkName refuses a new name found in this list.
	 */
	private List<String> users = null; //指纹用户列表
	/**
	 * Read from the intent only for the isTieShen device types. For other types it stays 0, so the
	 * limit check in checkRole always passes.
	 */
	private int adminCount; //管理员数量
	private boolean isTieShen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_edit);
		initTitle(R.string.activity_edit, listener);
		edit_name = findViewById(R.id.finger_edit_name);
		box_roll = findViewById(R.id.finger_edit_roll);
		bt_save = findViewById(R.id.finger_edit_save);
		bt_save.setOnClickListener(listener);

		if (getIntent().hasExtra("users")) {
			users = (List<String>) getIntent().getSerializableExtra("users");
		}

		edit_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Cursor position before trimming. An over-long entry loses the character just
				// before the cursor, which is normally the one just typed.
				int index = edit_name.getSelectionEnd();
				if (StrUtil.stringLength(text) > 8) {
					Toast.makeText(FingerModifyActivity.this,
							R.string.text_name_error,
							Toast.LENGTH_SHORT).show();
					s.delete(index - 1, index);
					index = edit_name.getSelectionStart();
					// Writes the trimmed text back and puts the cursor one place left of where it
					// was.
					edit_name.setText(s);
					edit_name.setSelection(index);
				}
			}
		});

		// The defaults are id 99 and roll 1 when the caller sends no extras.
		userId = getIntent().getIntExtra("id", 99);
		roll = getIntent().getIntExtra("roll", 1);
		userName = getIntent().getStringExtra("name");
		deviceType = BillconchApplication.getInstance().getCurrentType();
		// Only these five device types use the Tei business commands and read the admin count.
		if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE || deviceType == Command.XY_LOCK
				|| deviceType == Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH) {
			isTieShen = true;
			adminCount = getIntent().getIntExtra("count", 0);
		}

		commandBLL = CommandLampBLL.getInstance();
		box_roll.setChecked(roll == 1);
		box_roll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (commandBLL != null) {
			commandBLL.registerBleServiceListener(this);
		}

		// The stored name is refilled on every resume, with the cursor placed after the trimmed
		// text.
		if (!StrUtil.isEmpty(userName)) {
			edit_name.setText(userName.trim());
			edit_name.setEnabled(true);
			edit_name.setFocusable(true);
			edit_name.setFocusableInTouchMode(true);
			edit_name.requestFocus();
			edit_name.setSelection(userName.trim().length());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (commandBLL != null) {
			commandBLL.unRegisterBleServiceListener(this);
		}
	}

	private void showProgress() {
		// Dismissing first keeps at most one dialog referenced, so a repeated call does not leave
		// an earlier dialog showing.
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

	private void checkRole() {
		// Checked with adminCount below 3 sends the admin permission. Checked at 3 or more
		// unchecks the box instead. It then shows the limit toast if the name is unchanged, or
		// skips the permission step and goes straight to the rename. For example, with adminCount
		// 3 and an edited name, only the rename is sent.
		if (box_roll.isChecked()) {
			TbLog.e("adminCount: " + adminCount);
			if (adminCount < 3) {
				checkRoll(box_roll.isChecked());
			} else {
				//---超过管理员个数
				box_roll.setChecked(!box_roll.isChecked());
				String mName = edit_name.getText().toString();
				if (!TextUtils.isEmpty(mName)
						&& !TextUtils.isEmpty(userName)
						&& mName.trim().equals(userName.trim())) {
					Toast.makeText(FingerModifyActivity.this, R.string.admin_fp_max,
							Toast.LENGTH_SHORT).show();
				} else {
					checkName();
				}
			}
		} else {
			checkRoll(box_roll.isChecked());
		}
	}

	/**
	 * An empty or unchanged name sends nothing and closes after 500 ms. users is compared against
	 * the trimmed text, which is what gets sent.
	 */
	private void checkName() {
		// Checks run in order: empty or unchanged, duplicate, then too long. Only a name that
		// passes all three is converted and sent.
		String mName = edit_name.getText().toString();
		if (StrUtil.isEmpty(mName) || mName.trim().equals(userName.trim())) {
			handler.sendEmptyMessageDelayed(MSG_FINISH, 500);
			return;
		}
		if (users.indexOf(mName.trim()) != -1) {
			Toast.makeText(this, R.string.name_exist, Toast.LENGTH_SHORT).show();
			return;
		}
		if (StrUtil.stringLength(mName) > 8) {
			Toast.makeText(FingerModifyActivity.this,
					R.string.text_name_too_long,
					Toast.LENGTH_SHORT).show();
			return;
		}
		TbLog.i("---用户名 = " + mName.trim());
		// The Tei path sends without a progress dialog. The other path shows one and compares the
		// trimmed text with the untrimmed userName.
		if (isTieShen) {
			try {
				mName = StrUtil.Chinese2GBK(mName.trim());
				byte[] name = AESUtil.getByteCommand(mName, 8);
				commandBLL.getTeiBusiness().modifyFingerUser(userId, name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (!mName.trim().equals(userName)) {
				try {
					showProgress();
					mName = StrUtil.Chinese2GBK(mName.trim());
					byte[] name = AESUtil.getByteCommand(mName, 8);
					commandBLL.getFeBusiness().modifyFingerUserName(userId, name);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	//设置权限
	private void checkRoll(boolean isChecked) {
		// This is called with the box state, so setRoll ends as 1 when checked and 0 when not.
		int setRoll = 0; //1-管理员权限
		if (isChecked) {
			if (box_roll.isChecked()) {
				setRoll = 1;
			} else {
				if (deviceType == Command.LOCK_FE) {
					setRoll = 2;
				} else {
					setRoll = 0;
				}
			}
		}
		TbLog.e("setRoll: " + setRoll + ",isTieShen: " + isTieShen);
		// Cleared before sending, so the next successful permission reply is allowed to trigger
		// checkName once.
		perModifyed = false;
		// The argument order differs: the Tei call takes the role first, and the Fe call takes the
		// user id first.
		if (isTieShen) {
			commandBLL.getTeiBusiness().modifyFPPermission(setRoll, userId);
		} else {
			commandBLL.getFeBusiness().modifyFingerUserRoll(userId, setRoll);
		}
	}

	private View.OnClickListener listener = new NoDoubleClickListener() {

		@Override
		public void onNoDoubleClick(View view) {
			if (view.getId() == R.id.finger_edit_save) {
				checkRole();
			} else if (view.getId() == R.id.base_title_ll_back) {
				handler.sendEmptyMessageDelayed(MSG_FINISH, 500);
			}
		}
	};

	/**
	 * Returns to MainActivity and finishes directly, without setting a result.
	 */
	@Override
	public void onDisconnected() {
		Toast.makeText(this, R.string.text_ble_bleak,
				Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private static final int MSG_ROLL = 0x402;
	private static final int MSG_FINISH = 0x403;

	/**
	 * Messages run on the thread that created the activity, so views can be touched here.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == MSG_FINISH) {
				// RESULT_OK is set before finishing so the caller sees it.
				setResult(RESULT_OK);
				finish();
				return;
			} else if (what == MSG_ROLL) {
				// Only a permission of 1 changes the UI. Any other value leaves roll and the box
				// as they are.
				if (msg.arg1 == 1) {
					roll = 1;
					box_roll.setChecked(true);
				}
			}
		}
	};

	@Override
	public void onDataResponseContent(byte[] result) {
		String msg;
		// Replies are told apart by length, 16 or 18 bytes. Any other length is ignored.
		if (result.length == 16) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissProgress();
				}
			});
			// Byte 1 selects the reply type. It is read as a signed Java byte, so -128 below is
			// byte 0x80.
			int key = result[1];
			if (key == 67) {
				if (result[6] == -128) {
					handler.sendEmptyMessageDelayed(MSG_FINISH, 800);
				} else {
					Toast.makeText(FingerModifyActivity.this, R.string.finger_change_failed, Toast.LENGTH_SHORT).show();
				}
			} else if (key == 41) {
				// Byte 6 is converted to an int and posted as arg1 of MSG_ROLL, so the box is
				// updated through the handler.
				int per = ByteUtil.byteToInt(result[6]);
				Message message = new Message();
				message.what = MSG_ROLL;
				message.arg1 = per;
				handler.sendMessage(message);
			} else if (key == 40) {
				// perModifyed makes a repeated success reply to the permission change trigger the
				// rename only once per save; checkRoll clears it when a save sends the change.
				if (perModifyed) return;
				if (result[6] == -128) {
					perModifyed = true;
					checkName();
				} else {
					Toast.makeText(FingerModifyActivity.this, R.string.finger_change_failed, Toast.LENGTH_SHORT).show();
				}
			} else if (key == 112) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(FingerModifyActivity.this, R.string.result_lock_busy,
								Toast.LENGTH_SHORT).show();
					}
				});

			}
		} else if (result.length == 18) {
			// In 18-byte replies, byte 2 is the status and zero means success.
			byte status = result[2];

			if (status == 0) { //成功
				int key = result[1];
				if (key == 9) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 200);
				} else if (key == 14) {
					// A successful reply with key 14 shows the success toast and finishes after
					// 900 ms.
					Toast.makeText(FingerModifyActivity.this, R.string.finger_change_success, Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(MSG_FINISH, 900);
				}
			} else {
				// A nonzero status is turned into text by Command.getResult and shown after the
				// dialog is dismissed.
				msg = Command.getResult(this, status);
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						Toast.makeText(FingerModifyActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	@Override
	public void onConnected() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back schedules a finish with RESULT_OK, as the title's back does, and is consumed so the
		// default handling does not finish at once with RESULT_CANCELED.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			handler.sendEmptyMessageDelayed(MSG_FINISH, 500);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

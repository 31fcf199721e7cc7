package com.fenmeria.billconch.activity.finger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.ByteUtil;
import com.fenmeria.billconch.Utils.DuplicateTool;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.Utils.TimerUtil;
import com.fenmeria.billconch.adapter.SwapeFingerAdapter;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dialog.CuProgressDialog;
import com.fenmeria.billconch.dialog.DialogUtil;
import com.fenmeria.billconch.entity.FingerEntity;
import com.fenmeria.billconch.view.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FingerManagerActivity extends BaseActivity implements TimerUtil.ConnectListener, BleServiceListener {
    private static final String TAG = FingerManagerActivity.class.getSimpleName();

    private final int TEI_TIME = 5000;
    private final int FE_TIME = 3000;
    private final int MSG_MORE = 0x420;
    private final int MSG_GET_FP_LIST = 0x421;
    private List<FingerEntity> dataList;
    private SwapeFingerAdapter adapter;
    private RelativeLayout rl_notData;
    private Button bt_clean;
    private RecyclerView rcy_list;
    private CommandLampBLL commandBLL;
    private TimerUtil connectTimer = null;
    private CuProgressDialog progressDialog;
    private int deviceType = Command.LOCK_TEI;
    private LoadThread loadThread = null;
    private byte[] temp = new byte[5];
    private volatile boolean isLoading = false;
    private volatile boolean isWaiting = false;
    private volatile int loadIndex = 0;
    private volatile int currentIndex = 0;
    private int loadCount = 1;
    private int adminCount;
    private List<Integer> permissions = new ArrayList<>();
    private List<String> fpNames = new ArrayList<>();
    private boolean delAllUsers;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delAllUsers = false;
        if (resultCode == RESULT_OK) {
            if (null == connectTimer) {
                connectTimer = new TimerUtil(this, FingerManagerActivity.this);
            }

            if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE
                    || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION
                    || deviceType == Command.LOCK_BILLCONCH) {
                loadFingerData();
                if (requestCode == Command.Request.REQUEST_EDIT) {
                    Toast.makeText(this, R.string.finger_change_success, Toast.LENGTH_SHORT).show();
                }
            } else {
                loadFingerData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_manger_finger);
        initRightImg(R.string.activity_manger_finger, R.drawable.selector_bt_add,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int count = 40;
                        TbLog.e("指纹列表长度 dataList.size(): " + FingerManagerActivity.this.dataList.size());

                        if (FingerManagerActivity.this.deviceType == Command.LOCK_TEI) {
                            count = 20;
                        }

                        if (FingerManagerActivity.this.dataList.size() < count) {
                            FingerManagerActivity.this.delAllUsers = true;
                            Intent intent = new Intent(FingerManagerActivity.this, FingerAddActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("users", (Serializable) FingerManagerActivity.this.fpNames);
                            intent.putExtra("admincount", FingerManagerActivity.this.adminCount);
                            startActivityForResult(intent, Command.Request.REQUEST_ADD);
                        } else {
                            Toast.makeText(FingerManagerActivity.this, R.string.add_finger_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        rl_notData = findViewById(R.id.finger_ll_null);
        bt_clean = findViewById(R.id.finger_bt_clean);
        rcy_list = findViewById(R.id.finger_rcy_list);

        bt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FingerManagerActivity.this.dataList.size() > 0) {
                    deleteAll();
                }
            }
        });

        deviceType = BillconchApplication.getInstance().getCurrentType();
        dataList = new ArrayList<>();
        adapter = new SwapeFingerAdapter(this, dataList, permissions);
        rcy_list.setHasFixedSize(true);
        rcy_list.setLayoutManager(new LinearLayoutManager(this));
        rcy_list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rcy_list.setAdapter(adapter);

        rcy_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (adapter.getSwipePosition() != -1) {
                    adapter.closeMenu();
                    return true;
                } else {
                    return false;
                }
            }
        });
        adapter.setOnItemClickListener(new SwapeFingerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                TbLog.i("点击了: index = " + position);
            }
        });
        adapter.setOnMenuClickListener(new SwapeFingerAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position, int menuPosition) {
                if (menuPosition == 0) {
                    modify(position);
                } else {
                    delete(position);
                }
                adapter.closeMenu();
            }
        });

        connectTimer = new TimerUtil(this, FingerManagerActivity.this);
        commandBLL = CommandLampBLL.getInstance();
        if (commandBLL != null) {
            commandBLL.registerBleServiceListener(this);
        }

        if (deviceType == Command.LOCK_TEI || deviceType == Command.LOCK_MOBIKE
                || deviceType == Command.XY_LOCK || deviceType == Command.LOCK_TIE_RESERVISION
                || deviceType == Command.LOCK_BILLCONCH) {
            if (null == permissions) {
                permissions = new ArrayList<>();
            }
            for (int i = 0; i < 40; i++) {
                permissions.add(0);
            }
            loadFingerData();
        } else {
            loadIndex = 0;
            loadCount = 1;
            showProgress();
            loadFingerUser(loadIndex);
        }
    }

    private void showProgress() {
        dismissProgress();
        progressDialog = new CuProgressDialog(this, R.style.progressDialog);
        progressDialog.setOnTouchOutsideDismiss(true);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        delAllUsers = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TbLog.e(TAG, "----onPause");
        dismissProgress();
        if (null != connectTimer) {
            connectTimer.stopTimerTask();
            connectTimer = null;
        }
        isLoading = false;
    }

    @Override
    protected void onDestroy() {
        isLoading = false;
        if (null != commandBLL) {
            commandBLL.unRegisterBleServiceListener(this);
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != permissions) {
            permissions.clear();
            permissions = null;
        }
        if (null != dataList) {
            dataList.clear();
            dataList = null;
        }
        delAllUsers = true;
        super.onDestroy();
    }

    private void modify(int position) {
        if (position < dataList.size()) {
            int id = dataList.get(position).getId();
            String name = dataList.get(position).getName();
            Intent intent = new Intent(FingerManagerActivity.this, FingerModifyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("id", id);
            intent.putExtra("name", name);
            if (deviceType == Command.LOCK_FE) {
                intent.putExtra("roll", dataList.get(position).getRoll().intValue());
            } else {
                intent.putExtra("count", adminCount);
                intent.putExtra("users", (Serializable) fpNames);
                if (id < permissions.size()) {
                    intent.putExtra("roll", (permissions.get(id) == 1) ? 1 : 0);
                }
            }
            startActivityForResult(intent, Command.Request.REQUEST_EDIT);
        }
    }

    private void delete(final int position) {
        int id = dataList.get(position).getId();
        String name = dataList.get(position).getName();
        String text = StrUtil.isEmpty(name) ?
                String.format(getString(R.string.finger_delete), String.valueOf(id)) : String.format(getString(R.string.finger_delete), name);
        DialogUtil.showDialog(FingerManagerActivity.this, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialogOk) {
                    if ((commandBLL != null) & (dataList.size() > 0)) {
                        if (deviceType != Command.LOCK_TEI && deviceType != Command.LOCK_MOBIKE && deviceType != Command.XY_LOCK
                                && deviceType != Command.LOCK_TIE_RESERVISION && deviceType != Command.LOCK_BILLCONCH) {
                            commandBLL.getFeBusiness().deleteFinger(dataList.get(position).getId());
                        } else {
                            commandBLL.getTeiBusiness().deleteFingerUser(dataList.get(position).getId());
                        }
                        showProgress();
                    }

                    //update fp list
                    String[] names = dataList.get(position).getName().split("\u0000");
                    if (names.length > 0) {
                        updateUserNameList(names[0]);
                    }
                    //delete local
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void updateUserNameList(String name) {
        if (null != fpNames && !fpNames.isEmpty()) {
            int size = fpNames.size();
            for (int i = 0; i < size; i++) {
                String user = fpNames.get(i);
                if (!TextUtils.isEmpty(user) && user.equals(name)) {
                    fpNames.remove(i);
                    return;
                }
            }
        }
    }

    private void deleteAll() {
        DialogUtil.showDialog(FingerManagerActivity.this, R.string.finger_delete_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialogOk) {
                    if (commandBLL != null) {
                        if (deviceType != Command.LOCK_TEI && deviceType != Command.LOCK_MOBIKE && deviceType != Command.XY_LOCK
                                && deviceType != Command.LOCK_TIE_RESERVISION && deviceType != Command.LOCK_BILLCONCH) {
                            commandBLL.getFeBusiness().deleteAllFinger();
                        } else {
                            commandBLL.getTeiBusiness().deleteAllFingerUser();
                        }
                    }
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    showProgress();
                }
            }
        });
    }

    private void loadFingerUser(int queryIndex) {
        //启动定时器
        if (connectTimer != null) {
            connectTimer.startTimerTask(FE_TIME);
        }
        commandBLL.getFeBusiness().getFingerUser(queryIndex);
    }

    private void loadFingerData() {
        isLoading = false;
        if (null != commandBLL) {
            commandBLL.getTeiBusiness().getAllFingerUser();
        }

        //启动定时器
        if (null == connectTimer) {
            connectTimer = new TimerUtil(this, FingerManagerActivity.this);
        }

        if (connectTimer != null) {
            connectTimer.startTimerTask(TEI_TIME);
        }
        showProgress();
    }

    private void toLoadFingerList(final byte[] value) {
        if (null != dataList) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }
            /* User list length 40bit */
        for (int i = 0; i < 5; i++) {
            temp[i] = value[i + 6];
        }
        TbLog.e(TAG, "temp = " + AESUtil.toHex(temp));
        StringBuilder builder = new StringBuilder();
        for (int k = 0; k < temp.length && !delAllUsers; k++) {
            builder.append(ByteUtil.byteToBit2(temp[k]));
        }

        byte[] fingerList = builder.toString().trim().getBytes();
        TbLog.i(TAG, "***************** fingerList : " + builder.toString());
        isLoading = true;
        isWaiting = false;
        currentIndex = 0;
        loadIndex = 0;
        loadThread = new LoadThread(fingerList);
        loadThread.start();
    }

    @Override
    public void OnConnectTimeOut() {
        //connect timeout
        dismissProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FingerManagerActivity.this,
                        R.string.text_time_out, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onConnected() {
        //Connected
    }

    @Override
    public void onDisconnected() {
        //Disconnected
        dismissProgress();
        Toast.makeText(this, R.string.text_ble_bleak, Toast.LENGTH_LONG).show();
        finish();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_MORE:
                    adapter.notifyDataSetChanged();
                    if (loadIndex < loadCount - 1) {
                        loadIndex++;
                        loadFingerUser(loadIndex);
                    } else {
                        dismissProgress();
                    }
                    break;

                case MSG_GET_FP_LIST:
                    loadFingerData();
                    break;
            }
        }
    };

    //Bluetooth service returns data
    @Override
    public void onDataResponseContent(byte[] data) {
        if (data.length == 16) {
            switch (data[1]) {
                case 56:
                    if (delAllUsers) {
                        break;
                    }
                    TbLog.e(TAG, "用户 所有 = " + AESUtil.toHex(data) + ",isLoading: " + isLoading);
                    if (connectTimer != null) {
                        connectTimer.stopTimerTask();
                    }
                    dismissProgress();
                    if (!isLoading) {
                        toLoadFingerList(data);
                        if (null != fpNames) {
                            fpNames.clear();
                        }
                    }
                    break;

                case 68:
                    if (delAllUsers) {
                        break;
                    }
                    byte user = data[6];
                    if (user != (byte) 0xf0) {
                        byte[] res = {data[7], data[8], data[9], data[10], data[11],
                                data[12], data[13], data[14]};
                        loadIndex = user + 1;
                        isWaiting = false;
                        TbLog.e(TAG, "用户 Content = " + AESUtil.toHex(res));
                        TbLog.e(TAG, "LoadIndex = " + loadIndex);

                        FingerEntity entity = new FingerEntity();
                        entity.setId((int) user);
                        entity.setRoll(2);
                        try {
                            if (AESUtil.checkBleResPonce(res)) {
                                String name = StrUtil.GBK2Chinese(AESUtil.toHex(res));
                                TbLog.e(TAG, "setName = " + name);
                                if (name.contains("\u0000")) {
                                    String[] names = name.split("\u0000");
                                    if (names.length > 0) {
                                        fpNames.add(names[0]);
                                    } else {
                                        name = getResources().getString(R.string.text_fingerprint_id_prefix) + (int) user;
                                        fpNames.add(name);
                                    }
                                } else {
                                    fpNames.add(name);
                                }
                                entity.setName(name);
                            } else {
                                entity.setName("FF");
                                fpNames.add(entity.getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dataList.add(entity);
                        DuplicateTool.removeActionDuplicate(dataList);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // A failed slot (the user gone since the slot map) is skipped: moving
                        // loadIndex past it releases LoadThread for the next one.
                        isWaiting = false;
                        loadIndex = currentIndex + 1;
                    }
                    if (loadIndex == 40) {
                        isLoading = false;
                        commandBLL.getTeiBusiness().getFPPermission();
                    }
                    break;

                case 53:
                    if (data[6] == (byte) 0x80) {
                        Toast.makeText(this, getResources().getString(R.string.result_operate_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.result_operate_failed), Toast.LENGTH_SHORT).show();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });
                    break;

                case 59:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            delAllUsers = true;
                            if (null != dataList) {
                                dataList.clear();
                            }
                            if (null != adapter) {
                                adapter.notifyDataSetChanged();
                            }

                            dismissProgress();
                            Toast.makeText(FingerManagerActivity.this, R.string.result_operate_success, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;

                case 41:
                    if (delAllUsers) {
                        break;
                    }
                    decodeFpPermission(data);
                    break;

                case 112:
                    dismissProgress();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FingerManagerActivity.this, R.string.result_lock_busy, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        } else if (data.length == 18) {
            byte status = data[2];
            if (status == 0x00) {
                switch (data[1]) {
                    case 3:
                        if (null != connectTimer) {
                            connectTimer.stopTimerTask();
                        }
                        byte count = data[3];
                        if (count > 0) {
                            loadCount = count;
                            FingerEntity entity = new FingerEntity();
                            entity.setId(loadIndex);
                            try {
                                byte[] res = {data[4], data[5], data[6], data[7],
                                        data[8], data[9], data[10], data[11]};
                                String name = StrUtil.GBK2Chinese(AESUtil.toHex(res));
                                entity.setRoll((int) data[12]);
                                entity.setName(name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dataList.add(entity);
                        }
                        handler.sendEmptyMessageDelayed(MSG_MORE, 300);
                        break;

                    case 5:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                            }
                        });
                        break;

                    case 6:
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                Toast.makeText(FingerManagerActivity.this, R.string.result_operate_success, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }, 500);
                        break;
                }
            } else {
                final String msg = Command.getResult(this, status);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TbLog.i(TAG, "---查询用户失败 : false " + msg);
                        dismissProgress();
                        Toast.makeText(FingerManagerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void decodeFpPermission(byte[] data) {
        adminCount = 0;
        for (int i = 6; i < 11; i++) {
            setFpPermission(data[i], i - 6);
        }

        TbLog.e("*******************permission begin***********************");
        int size = permissions.size();
        for (int j = 0; j < size; j++) {
            TbLog.e("i: " + j + ", permission: " + String.valueOf(permissions.get(j)));
        }
        TbLog.e("*******************permission end***********************");

        dismissProgress();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setFpPermission(byte data, int index) {
        for (int i = 0; i < 8; i++) {
            int bit = (data >> i) & 1;
            permissions.add(8 * index + i, bit);
            if (bit == 1) {
                adminCount++;
            }
        }
    }

    class LoadThread extends Thread {
        private byte[] fingerList;

        public LoadThread(byte[] fingerList) {
            this.fingerList = fingerList;
        }

        @Override
        public void run() {
            super.run();

            do {
                if ((loadIndex == 0 || loadIndex > currentIndex) && !isWaiting) {
                    for (int i = loadIndex; i < fingerList.length; i++) {
                        if (fingerList[i] == (byte) 49) {
                            loadIndex = currentIndex = i;
                            try {
                                if (commandBLL != null) {
                                    commandBLL.getTeiBusiness().getFingerUser(loadIndex);
                                    isWaiting = true;
                                }
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (i == (fingerList.length - 1) && fingerList[i] != (byte) 1) {
                            isLoading = false;
                            if (i == (fingerList.length - 1)) {
                                commandBLL.getTeiBusiness().getFPPermission();
                            }
                        }
                    }
                }
            } while (isLoading);

            //Inform the UI thread to update the data
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != dataList) {
                        rl_notData.setVisibility((dataList.size() > 0) ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}

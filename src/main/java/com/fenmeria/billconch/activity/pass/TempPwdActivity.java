/*
 * Lists a lock's temporary passwords, read over BLE one slot at a time, and lets the user
 * generate, delete or edit them. Opening the screen sends a query whose -120 reply carries a slot
 * mask in data[6]. setAdded turns that mask into a per-slot array and starts LoadThread, which
 * requests each marked slot and then waits on isWaiting. onDataResponseContent handles each -124
 * reply, stores the entry and advances loadIndex. The volatile fields loadIndex, currentIndex,
 * isWaiting and isLoading are the only handshake between that thread and the reply callback. A
 * successful generate clears the list and re-queries the mask after 300 ms, which repeats the
 * whole load.
 */
package com.fenmeria.billconch.activity.pass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.ByteUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.Utils.TimerUtil;
import com.fenmeria.billconch.adapter.TempPwdAdapter;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dialog.DialogUtil;
import com.fenmeria.billconch.entity.TempPasswordEntity;

import java.util.ArrayList;
import java.util.List;

public class TempPwdActivity extends BaseActivity implements TimerUtil.ConnectListener, BleServiceListener {


    private CommandLampBLL commandBLL;
    private List<TempPasswordEntity> pwdList = new ArrayList<>();
    /**
     * Character codes of the slot mask as a bit string, one entry per slot; 49 is the code of '1',
     * which marks a slot that holds a password.
     */
    private byte[] indexAddedBytes;
    /**
     * Slot of the request LoadThread sent last; it is -1 until setAdded resets it to 0.
     */
    private volatile int currentIndex = -1;
    /**
     * Slot LoadThread scans from next; a -124 reply sets it one past the reply's slot, and that is
     * what lets LoadThread move on.
     */
    private volatile int loadIndex = 0;
    /**
     * Keeps LoadThread's outer loop running; it is cleared when the scan runs out of marked slots,
     * when a reply reaches slot 6, or in onPause.
     */
    private volatile boolean isLoading = false;
    /**
     * True from sending a slot request until its -124 reply arrives. While true, LoadThread holds
     * off.
     */
    private volatile boolean isWaiting = false;
    private TempPwdAdapter adapter;
    private ListView listView;
    /**
     * List position of the row last tapped, shared by the delete dialog, the -125 reply and
     * onActivityResult, so a second tap before a reply retargets all of them.
     */
    private int currentPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manger_finger);
        initTitle(R.string.text_temp_pwd);
        findViewById(R.id.finger_bt_clean).setVisibility(View.INVISIBLE);
        findViewById(R.id.finger_rcy_list).setVisibility(View.GONE);
        listView = findViewById(R.id.tmpListView);
        listView.setVisibility(View.VISIBLE);
        commandBLL = CommandLampBLL.getInstance();
        TextView tv = findViewById(R.id.tv_build_tmp_pwd);
        tv.setText("一键生成");
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(clickListener);
        findViewById(R.id.tv_no_finger_pwd).setVisibility(View.GONE);
        findViewById(R.id.ly_reset_fp).setVisibility(View.GONE);
        adapter = new TempPwdAdapter(this,pwdList,delClick);
        listView.setAdapter(adapter);
        // Query without a slot argument; its reply is the -120 mask that starts the per-slot load.
        commandBLL.getTeiBusiness().getTempPwd();
    }
    private void getTestData(){
        TempPasswordEntity tpe1 = new TempPasswordEntity();
        tpe1.setIndex(0);
        tpe1.setPassword("000000");
        pwdList.add(tpe1);
        TempPasswordEntity tpe2 = new TempPasswordEntity();
        tpe2.setIndex(1);
        tpe2.setPassword("111111");
        pwdList.add(tpe2);
        TempPasswordEntity tpe3 = new TempPasswordEntity();
        tpe3.setIndex(2);
        tpe3.setPassword("222222");
        pwdList.add(tpe3);

        TempPasswordEntity tpe5 = new TempPasswordEntity();
        tpe5.setIndex(3);
        tpe5.setPassword("333333");
        pwdList.add(tpe5);

    }

    private TempPwdAdapter.ITmpPwdDelClick delClick = new TempPwdAdapter.ITmpPwdDelClick() {
        @Override
        public void delTmpClick(int position) {
            TbLog.e("delete temp id: "+position);
            if (position<pwdList.size()){
                currentPos = position;
                DialogUtil.showDialog(TempPwdActivity.this,"确定要删除序号"+pwdList.get(position).getIndex()+"对应的临时密码吗？",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.dialogOk) {
                            commandBLL.getTeiBusiness().delTemp(pwdList.get(currentPos).getIndex());
                        }
                    }
                });

            }
        }

        @Override
        public void itemClick(int position) {
            if (position<pwdList.size()){
                currentPos = position;
                Intent intent = new Intent();
                intent.setClass(TempPwdActivity.this,ModifyTempPwdActivity.class);
                intent.putExtra("PASSWORD",pwdList.get(position).getPassword());
                intent.putExtra("PWD_ID",pwdList.get(position).getIndex());
                startActivityForResult(intent,100);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_build_tmp_pwd) {
                // The list is not touched here; the -121 reply decides whether to reload.
                commandBLL.getTeiBusiness().createPwd();

            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        if (commandBLL != null) {
            commandBLL.registerBleServiceListener(this);
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onDataResponseContent(final byte[] data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Only 16-byte frames are handled; data[1] selects the reply type and data[6] its status,
        // where -128 means success.
        if (data.length == 16) {
            if (data[1] == -121) {
                if (data[6] == -128) {
                    Toast.makeText(this,"密码生成成功",Toast.LENGTH_SHORT).show();
                    pwdList.clear();
                    // Message 101 re-sends the mask query after 300 ms, so the list is rebuilt
                    // from the device.
                    mHandler.sendEmptyMessageDelayed(101,300);
                }else {
                    Toast.makeText(this,"密码生成失败",Toast.LENGTH_SHORT).show();
                }
            } else if (data[1] == -124) {
                if (data[6] == -128){
                    isWaiting = false;
                    // data[7] is the slot the reply belongs to; checkRepeat keeps a slot that is
                    // already listed from being added twice.
                    byte index = data[7];
                    if(!checkRepeat(index)){
                        StringBuffer sb = new StringBuffer();
                        // Each of bytes 8 to 10 gives two digits, high nibble first and then low
                        // nibble, so 0x12, 0x34, 0x56 give 123456.
                        for (int i = 8; i < 11; i++) {
                            sb.append(data[i] >> 4 & 0xf);
                            sb.append(data[i] & 0xf);
                        }
                        String pwd = sb.toString().replaceAll("-", "");
                        TempPasswordEntity tpe = new TempPasswordEntity();
                        tpe.setIndex(index);
                        tpe.setPassword(pwd);
                        pwdList.add(tpe);
                    }
                    // For slot 2, loadIndex becomes 3, which exceeds currentIndex 2 and lets
                    // LoadThread scan on from slot 3; at slot 5 it becomes 6 and loading ends.
                    loadIndex = index+1;
                    if (loadIndex<6){
                        TbLog.e("***************** loadIndex: "+loadIndex);
                        adapter.setList(pwdList);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }else{
                        isLoading = false;
                        adapter.setList(pwdList);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                } else {
                    // A failed slot is skipped: moving loadIndex past it releases LoadThread for
                    // the next one.
                    isWaiting = false;
                    loadIndex = currentIndex + 1;
                }
            }else if (data[1] == -125){
                if (data[6] == -128) {
                    Toast.makeText(this,"密码删除成功",Toast.LENGTH_SHORT).show();
                    // Removes the row tapped before the dialog; the guard skips removal if the
                    // list has since shrunk below that position.
                    if (pwdList.size()>currentPos){
                        pwdList.remove(currentPos);
                        if (adapter!=null){
                            adapter.setList(pwdList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    Toast.makeText(this,"密码删除失败",Toast.LENGTH_SHORT).show();
                }
            }else if(data[1] == -120){
                byte tempData = data[6];
                // A zero mask means no slot is in use, so no load is started.
                if (tempData!=0) {
                    setAdded(tempData);
                }else{
                    Toast.makeText(this,"临时密码为空",Toast.LENGTH_LONG).show();
                }

            }


        }
    }

    class LoadThread extends Thread {
        /**
         * The mask passed in by setAdded, the same array as indexAddedBytes.
         */
        private byte[] slotList;

        public LoadThread(byte[] slots) {
            slotList = slots;
        }

        @Override
        public void run() {
            super.run();


            do {
                // Holds off while a reply is pending, or while loadIndex has not moved past the
                // slot last requested. loadIndex 0 passes the check, so the first request for slot
                // 0 can go out even though currentIndex starts at 0.
                if (loadIndex != 0 && loadIndex <= currentIndex || isWaiting) {
                    continue;
                }
                // request the next slot whose bit is '1'
                for (int i = loadIndex; i < indexAddedBytes.length; i++) {
                    if (slotList[i] == 49) {
                        loadIndex = i;
                        currentIndex = loadIndex;
                        currentIndex = loadIndex;
                        try {
                            if (commandBLL != null) {
                                // Set before sending, so that a quick reply's clearing is not
                                // overwritten.
                                isWaiting = true;
                                commandBLL.getTeiBusiness().getTempPwd(loadIndex);
                            }
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (i == slotList.length - 1) {
                        isLoading = false;
                        break;
                    }
                }
            } while (isLoading ? true : false);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    }


    @Override
    public void OnConnectTimeOut() {
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Re-sends the mask query after a successful generate.
                case 101:
                    commandBLL.getTeiBusiness().getTempPwd();
            }
        }
    };

    private void setAdded(byte data) {
        // The string from byteToBit2 is turned into character codes, which are compared against 49
        // below and in LoadThread.
        indexAddedBytes = ByteUtil.byteToBit2(data).getBytes();

        TbLog.e("***************** indexAddedBytes begin   ");
        for (int i=0;i<indexAddedBytes.length;i++) {
            TbLog.e("i: " + (i) + ",   indexAddedBytes[i]:  " + indexAddedBytes[i]);
        }
        TbLog.e("***************** indexAddedBytes end   ");


        // Resets the handshake before a new thread starts: currentIndex becomes 0 and loadIndex
        // the first marked slot among the first six, or 0 when none of them is marked.
        isLoading = true;
        isWaiting = false;
        currentIndex = 0;
        loadIndex = 0;
        for (int i = 0; i < 6; i++) {
            if (indexAddedBytes [i] == 49) {
                loadIndex = i;
                break;
            }
        }
        loadThread = new LoadThread(indexAddedBytes);
        loadThread.start();

    }



    private LoadThread loadThread;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pwdList!=null){
            pwdList.clear();
            // checkRepeat recreates the list if a late reply arrives after this.
            pwdList = null;
        }
        indexAddedBytes = null;
        if (commandBLL != null) {
            commandBLL.unRegisterBleServiceListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops LoadThread after its current pass; onResume only re-registers the listener and
        // does not resume loading.
        isLoading = false;
        commandBLL.unRegisterBleServiceListener(this);
    }


    /**
     * Scans the list for an entry with the given slot index, first recreating an empty list when
     * onDestroy has cleared it.
     */
    private synchronized boolean checkRepeat(int index){
        if(null == pwdList){
            pwdList = new ArrayList<>();
        }
        for (int i=0;i<pwdList.size();i++){
            if ( pwdList.get(i).getIndex() == index){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks result code 101 rather than request code 100; the new password is written to the
        // row at currentPos.
        if (resultCode == 101&&data!=null){
            String pwd = data.getStringExtra("NEW_PWD");
            if (!TextUtils.isEmpty(pwd)){
                if (pwdList!=null&&currentPos<pwdList.size()){
                    TbLog.e("currentPos: "+currentPos);
                    pwdList.get(currentPos).setPassword(pwd);
                    if (adapter!=null){
                        adapter.setList(pwdList);
                        adapter.notifyDataSetChanged();
                    }

                }
            }

        }
    }
}

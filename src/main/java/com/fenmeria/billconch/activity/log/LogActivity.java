/*
 * Shows the operation log of the currently selected BLE device as a list with pull-to-refresh and
 * pull-up load-more. For the five lock types it asks the device for its log count, then requests
 * entries one index at a time from the newest downward. Once an entry from the lock already exists
 * in the local store, it pages through locally stored rows instead. Other device types read
 * open-log records by rising index, from 1 up to a fixed count of 50. Each reply arrives in
 * onDataResponseContent, is parsed in an AsyncTask, and triggers the next request until the page
 * target is reached; handleGetFinish or the timer's time-out then refreshes the list. The shared
 * index fields and the isLogLoading flag tie these steps together across threads.
 */
package com.fenmeria.billconch.activity.log;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.ByteUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.Utils.TimerUtil;
import com.fenmeria.billconch.adapter.LogListAdapter;
import com.fenmeria.billconch.base.BaseActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.dialog.DialogUtil;
import com.fenmeria.billconch.entity.LogEntity;
import com.fenmeria.billconch.view.AdapterWrapper;
import com.fenmeria.billconch.view.SwipeToLoadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives device replies as a BleServiceListener and time-outs from TimerUtil, and drives refresh
 * and load-more from its own list callbacks.
 */
public class LogActivity extends BaseActivity implements BleServiceListener, TimerUtil.ConnectListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeToLoadHelper.LoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar pb_loading;
    private RelativeLayout rl_noData;
    private RecyclerView rcy_list;
    /**
     * One list is shared by the adapter and every loader; entries are appended in load order, so
     * lock logs run newest first.
     */
    private List<LogEntity> dataList;
    private LogListAdapter adapter;
    private AdapterWrapper mAdapterWrapper;
    private SwipeToLoadHelper mLoadMoreHelper;

    /**
     * Replaced in onCreate by the application's current type, which picks between the lock path
     * and the open-log path everywhere below.
     */
    private int deviceType = Command.LOCK_TEI;
    private String deviceName = null;
    private String deviceMark = null;

    /**
     * Nulled in onDestroy; the reply handlers create a new one on demand before posting delayed
     * steps.
     */
    private Handler uiHandler = new Handler();

    private static final String TAG = "LogActivity";
    /**
     * Sets how many lock indices one page spans and how many rows a time-based local query asks
     * for.
     */
    private final static int PageCount = 15;//静态加载条目数

    /**
     * OpenLogTimeOut is used for each open-log request; TimeOut is used for the count request and
     * the operate-log reads.
     */
    private final static int OpenLogTimeOut = 3000;
    private final static int TimeOut = 5000;
    private TimerUtil connectTimer;
    private CommandLampBLL commandLampBLL;

    private boolean isPullRefresh = false;
    private boolean isPullUpMore = false;
    /**
     * While true, onRefresh ends at once and onLoadMore does nothing but end its spinner, so two
     * read chains never run together.
     */
    private boolean isLogLoading = false;//日志读取中
    /**
     * Set when index-based local loading finds nothing more below the base; onLoadMore then moves
     * to time-based local paging or stops.
     */
    private boolean isLocalEnd = false;//是否加载到本地底部

    /**
     * Counts rows added by index-based local loads since the last refresh; loadLocalList subtracts
     * it from baseIndex to find where device reading resumes.
     */
    private int loadLocalCount = 0;

    private int logCount = 0;//日志总数量
    /**
     * On the lock path this is the last index requested and counts down from logCount; on the
     * open-log path it counts up from 1.
     */
    private int loadIndex = 0;//当前读取日志的位置
    /**
     * A page ends when loadIndex reaches this value.
     */
    private int targetIndex = 0;//当前读取的目标结束位置
    /**
     * Device indices at or below this value are taken from the local store rather than from the
     * lock; 0 means no such boundary.
     */
    private int baseIndex = 0;//静态读取截止位置
    private int pageIndex = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Registers on every resume; onDestroy unregisters, so replies stop reaching this screen
        // once it is gone.
        if (commandLampBLL != null) {
            commandLampBLL.registerBleServiceListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so a late time-out cannot run its UI work after the views are
        // released.
        if (connectTimer != null) {
            connectTimer.stopTimerTask();
            connectTimer = null;
        }
        if (uiHandler != null) {
            // Drops the pending delayed reads so no further request is sent after destroy.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (commandLampBLL != null) {
            commandLampBLL.unRegisterBleServiceListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_log);

        deviceType = BillconchApplication.getInstance().getCurrentType();
        deviceName = BillconchApplication.getInstance().getCurrentDevice();
        deviceMark = BillconchApplication.getInstance().getCurrentMac();
        // Only the lock types get a delete button, and it opens the confirm dialog only when some
        // entries are shown.
        if (deviceType == Command.LOCK_TEI ||
                deviceType == Command.LOCK_MOBIKE ||
                deviceType == Command.XY_LOCK ||
                deviceType == Command.LOCK_TIE_RESERVISION ||
                deviceType == Command.LOCK_BILLCONCH) {
            initRightImg(R.string.activity_log, R.drawable.selector_bt_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList.size() > 0) {
                        showCleanCheck();
                    }
                }
            });
        } else {
            initTitle(R.string.activity_log);
        }

        mSwipeRefreshLayout = findViewById(R.id.operate_srl_Swipe);
        pb_loading = findViewById(R.id.operate_pb_loading);
        rl_noData = findViewById(R.id.operate_Rl_noData);
        rcy_list = findViewById(R.id.operate_lv_data);

        // The same list instance is given to the adapter, so the loaders fill it in place.
        dataList = new ArrayList<>();

        connectTimer = new TimerUtil(this, this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcy_list.setLayoutManager(layoutManager);

        adapter = new LogListAdapter(this);
        adapter.setDataList(dataList);
        mAdapterWrapper = new AdapterWrapper(this, adapter);
        mLoadMoreHelper = new SwipeToLoadHelper(rcy_list, mAdapterWrapper);
        mLoadMoreHelper.setLoadMoreListener(this);

        rcy_list.setAdapter(mAdapterWrapper);

        // Clears the greenDAO session's cached entities, so the local lookups below read rows from
        // the database.
        GreenDaoModel.getSession().clear();

        commandLampBLL = CommandLampBLL.getInstance();
        // Lock types first ask for the count, which is answered in the byte 0x50 branch of
        // onDataResponseContent. Open-log devices start at once on the first page: with baseIndex
        // 1 the target is 1 + 15 - 1 = 15.
        if (deviceType == Command.LOCK_TEI ||
                deviceType == Command.LOCK_MOBIKE ||
                deviceType == Command.XY_LOCK ||
                deviceType == Command.LOCK_TIE_RESERVISION ||
                deviceType == Command.LOCK_BILLCONCH) {
            commandLampBLL.getTeiBusiness().readLogCount();
        } else {
            logCount = 50;
            loadIndex = baseIndex = 1;
            targetIndex = baseIndex + PageCount - 1;
            loadOpenLog(loadIndex);
        }
        // Started in both branches after the first request is sent.
        connectTimer.startTimerTask(TimeOut);

        // Stays true until handleGetFinish, the time-out or the empty-count branch clears it.
        isLogLoading = true;
        isLocalEnd = false;
        loadLocalCount = 0;

        showCreateLoading(true);
    }

    private void showCleanCheck() {
        DialogUtil.showLogDelete(this, listener);
    }

    /**
     * INVISIBLE keeps the list's layout space while the spinner shows in its place.
     */
    private void showCreateLoading(Boolean isLoading) {
        pb_loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows the empty view when nothing was loaded. When there is data, the load-more row is
     * switched off through setSwipeToLoadEnabled(false).
     */
    private void onCreateLoadFinish(boolean haveData) {
        rl_noData.setVisibility(haveData ? View.GONE : View.VISIBLE);
        if (haveData) {
            mLoadMoreHelper.setSwipeToLoadEnabled(false);
        }
    }

    /**
     * Acts only while a pull refresh is active, so every finish path can call it without checking
     * first.
     */
    public void refreshFinish() {
        if (isPullRefresh) {
            isPullRefresh = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Acts only after onLoadMore, and re-enables the pull refresh that onLoadMore turned off.
     */
    public void loadMoreFinish() {
        if (isPullUpMore) {
            isPullUpMore = false;
            mSwipeRefreshLayout.setEnabled(true);
            mLoadMoreHelper.setLoadMoreFinish();
        }
    }

    @Override
    public void onRefresh() {
        isPullRefresh = true;
        // The load-more row is hidden while a pull refresh runs.
        mLoadMoreHelper.setSwipeToLoadEnabled(false);
        // A running read chain is never restarted; the refresh spinner just ends.
        if (!isLogLoading) {
            if (uiHandler == null) {
                uiHandler = new Handler();
            }
            // Clears the list and sets the adapter again on the main thread before the first
            // request of the new chain.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    dataList.clear();
                    adapter.setDataList(dataList);
                    rcy_list.setAdapter(mAdapterWrapper);

                    isLogLoading = true;
                    if (deviceType == Command.LOCK_TEI ||
                            deviceType == Command.LOCK_MOBIKE ||
                            deviceType == Command.XY_LOCK ||
                            deviceType == Command.LOCK_TIE_RESERVISION ||
                            deviceType == Command.LOCK_BILLCONCH) {
                        // Local paging state is reset so the new chain may switch to local rows
                        // again.
                        isLocalEnd = false;
                        loadLocalCount = 0;
                        commandLampBLL.getTeiBusiness().readLogCount();
                        connectTimer.startTimerTask(TimeOut);
                    } else {
                        // Open-log refresh restarts at page 1..15 with the same fixed count of 50.
                        logCount = 50;
                        loadIndex = baseIndex = 1;
                        targetIndex = baseIndex + PageCount - 1;
                        loadOpenLog(loadIndex);
                    }
                }
            });
        } else {
            refreshFinish();
        }
    }

    @Override
    public void onLoadMore() {
        isPullUpMore = true;
        mSwipeRefreshLayout.setEnabled(false);
        // Load-more needs a known count, at least one shown entry, a device MAC and no running
        // read; otherwise only the spinner is ended.
        if (logCount > 0 && dataList.size() > 0 && !StrUtil.isEmpty(deviceMark) && !isLogLoading) {
            if (deviceType == Command.LOCK_TEI ||
                    deviceType == Command.LOCK_MOBIKE ||
                    deviceType == Command.XY_LOCK ||
                    deviceType == Command.LOCK_TIE_RESERVISION ||
                    deviceType == Command.LOCK_BILLCONCH) {
                // Lock indices above the base are still unread, so reading continues from the
                // device.
                if (loadIndex > baseIndex) {//大于静态下标
                    isLogLoading = true;
                    loadOperateLog();
                } else if (!isLocalEnd && loadIndex > 0) {//静态下标已经读完，且未超本地底部
                    isLogLoading = true;
                    loadLocalList(deviceMark, dataList.get(dataList.size() - 1).getTime(), loadIndex);
                } else if (loadIndex == 0) {//静态下标已经读完，且超过本地底部
                    isLogLoading = true;
                    loadLocalList(deviceMark, dataList.get(dataList.size() - 1).getTime());
                } else {
                    // Only reached when isLocalEnd is set and loadIndex is still above zero, or
                    // when loadIndex is below zero.
                    Toast.makeText(LogActivity.this, R.string.text_no_more_data, Toast.LENGTH_SHORT).show();
                    loadMoreFinish();
                }
            } else {
                // Target is min(loadIndex + 14, logCount). From loadIndex 15 the target is 29 and
                // indices 16..29 are requested; from 45 the target is 50 and 46..50 are requested.
                targetIndex = loadIndex + (PageCount - 1) <= logCount ? loadIndex + (PageCount - 1) : logCount;
                loadIndex = loadIndex + 1;
                loadOpenLog(loadIndex);
            }
        } else {
            loadMoreFinish();
        }
    }

    public void handleGetFinish() {
        // Cleared on the calling thread; the view updates are posted to the UI thread because
        // callers include AsyncTask callbacks, Handler runnables and BLE callbacks.
        isLogLoading = false;
        LogActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshFinish();
                loadMoreFinish();
                showCreateLoading(false);
                onCreateLoadFinish(dataList.size() > 0);
                adapter.setDataList(dataList);
                mAdapterWrapper.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void OnConnectTimeOut() {
        // Ends the chain with whatever entries were collected; the time-out toast appears only
        // when there are none.
        isLogLoading = false;
        LogActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataList == null || dataList.size() == 0) {
                    Toast.makeText(LogActivity.this, R.string.text_time_out, Toast.LENGTH_LONG).show();
                }
                refreshFinish();
                loadMoreFinish();
                showCreateLoading(false);
                onCreateLoadFinish(dataList.size() > 0);
                adapter.setDataList(dataList);
                mAdapterWrapper.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDisconnected() {
        // Shows a toast only; loading state and indices are left unchanged.
        Toast.makeText(this, R.string.text_ble_bleak, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDataResponseContent(byte[] data) {
        // 16-byte replies are dispatched on byte 1, with byte 6 as the status. 18-byte replies
        // whose byte 1 is 0x08 belong to the open-log path.
        if (data.length == 16) {
            if (data[1] == 0x55) {
                TbLog.i(TAG, "---清除所有日志");
                // On success the list is emptied and the screen closes; any other status is
                // ignored.
                if (data[6] == (byte) 0x80) {
                    TbLog.e(TAG, "---清除日志Success");
                    LogActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dataList.clear();
                            adapter.cleanList();
                            adapter.notifyDataSetChanged();
                            Toast.makeText(LogActivity.this, R.string.text_clean_log_success, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            } else if (data[1] == 0x50) {
                TbLog.i(TAG, "---获取日志总数");
                if (data[6] == (byte) 0x80) {
                    if (connectTimer != null) {
                        connectTimer.stopTimerTask();
                    }
                    // The count is read only when the status byte is 0x80; any other status leaves
                    // the timer to end loading as a time-out. Reading starts at the newest index,
                    // with no static base yet, after a 200 ms pause.
                    logCount = ByteUtil.byteArrayToInt2(new byte[]{data[7], data[8]});
                    // Example: a count of 40 sets loadIndex to 40, and loadOperateLog then reads
                    // indices 39 down to 25.
                    if (logCount > 0) {
                        loadIndex = logCount;
                        baseIndex = 0;
                        if (uiHandler == null) {
                            uiHandler = new Handler();
                        }
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadOperateLog();
                            }
                        }, 200);
                    } else {
                        // A count of zero ends loading at once with the empty view and stops the
                        // timer.
                        loadIndex = 0;
                        LogActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isLogLoading = false;
                                showCreateLoading(false);
                                onCreateLoadFinish(false);
                            }
                        });
                    }
                }
            } else if (data[1] == 0x53) {
                TbLog.i(TAG, "---获取单条日志");
                // Status 0xF0 ends the page early, after 200 ms; any other status is parsed as an
                // entry.
                if (data[6] != (byte) 0xF0) {
                    checkLogContent(data);
                } else {
                    if (uiHandler == null) {
                        uiHandler = new Handler();
                    }
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (connectTimer != null) {
                                connectTimer.stopTimerTask();
                            }
                            handleGetFinish();
                        }
                    }, 200);
                }
            } else if (data[1] == 0x70) {
                // Shows a toast only; the timer keeps running and ends loading if nothing else
                // arrives.
                LogActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LogActivity.this, R.string.result_lock_busy, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (data.length == 18 && data[1] == 0x08) {
            // Byte 2 zero carries an entry. Otherwise the requested index has no record, so
            // loadIndex steps back to the last index that answered, and the next load-more resumes
            // after it.
            if (data[2] == 0x00) {
                checkOpenLog(data);
            } else {
                if (uiHandler == null) {
                    uiHandler = new Handler();
                }
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (connectTimer != null) {
                            connectTimer.stopTimerTask();
                        }
                        --loadIndex;
                        handleGetFinish();
                    }
                }, 200);
            }
        }
    }

    /**
     * Maps operation types 0, 1 and 2 to the operate_finger, operate_ble and operate_pass strings,
     * and any other value to operate_unknown.
     */
    public void setContentText(int source, LogEntity entity) {
        switch (source) {
            case 0:
                entity.setContent(getResources().getString(R.string.operate_finger));
                break;
            case 1:
                entity.setContent(getResources().getString(R.string.operate_ble));
                break;
            case 2:
                entity.setContent(getResources().getString(R.string.operate_pass));
                break;
            default:
                entity.setContent(getResources().getString(R.string.operate_unknown));
                break;
        }
    }

    /**
     * The synchronized lock covers only creating and starting the task; doInBackground runs later
     * on a worker thread, outside it.
     */
    synchronized private void checkOpenLog(byte[] data) {
        new AsyncTask<byte[], Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(byte[]... temp) {
                byte[] response = temp[0];
                LogEntity entity = new LogEntity();
                entity.setDeviceType(deviceType);
                entity.setDeviceMark(StrUtil.isEmpty(deviceMark) ? "" : deviceMark);
                entity.setDeviceName(!StrUtil.isEmpty(deviceName) ? deviceName : "");
                // The entry id is the index being read when the task runs.
                entity.setId((long) loadIndex);
                entity.setType(1);
                try {
                    // Bytes 3–10 are turned into hex and then into text by StrUtil.GBK2Chinese;
                    // bytes 11–14 give the time through AESUtil.getLongTime.
                    String contentHex = AESUtil.toHex(new byte[]{response[3], response[4], response[5]
                            , response[6], response[7], response[8], response[9], response[10]});
                    String chars = StrUtil.GBK2Chinese(contentHex);
                    byte[] times = new byte[]{response[11], response[12], response[13], response[14]};
                    entity.setContent(chars);
                    entity.setTime(AESUtil.getLongTime(times));
                } catch (Exception e) {
                    // If parsing throws, the entry is still added, without content or time.
                    e.printStackTrace();
                }
                dataList.add(entity);

                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // The timer is stopped for each reply, and loadOpenLog starts it again for the
                // next request.
                if (connectTimer != null) {
                    connectTimer.stopTimerTask();
                }
                // Open-log entries are requested one after another until the index reaches (or,
                // past the last page, passes) the page target.
                if (loadIndex >= targetIndex) {
                    handleGetFinish();
                } else {
                    if (commandLampBLL != null) {
                        loadIndex = loadIndex + 1;
                        loadOpenLog(loadIndex);
                    }
                }
            }
        }.execute(data);
    }

    /**
     * Each open-log request restarts the shorter OpenLogTimeOut timer.
     */
    private void loadOpenLog(int index) {
        if (connectTimer != null) {
            connectTimer.startTimerTask(OpenLogTimeOut);
        }
        // The reply comes back as an 18-byte frame with byte 1 equal to 0x08.
        commandLampBLL.getFeBusiness().getOpenLog(index);
    }

    /**
     * The synchronized lock covers only starting the task; parsing and appending run later on a
     * worker thread.
     */
    synchronized private void checkLogContent(byte[] data) {
        new AsyncTask<byte[], Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(byte[]... temp) {
                byte[] response = temp[0];
                // Bytes 6–7 hold the index, byte 8 the user id, byte 9 the operation type, and
                // bytes 10–14 the year, month, day, hour and minute, each read through
                // forceHexInt.
                int index = ByteUtil.byteArrayToInt2(new byte[]{response[6], response[7]});
                int userId = ByteUtil.byteToInt(response[8]);
                int optionType = ByteUtil.byteToInt(response[9]);

                int year = AESUtil.forceHexInt(response[10]);
                int month = AESUtil.forceHexInt(response[11]);
                int day = AESUtil.forceHexInt(response[12]);
                int hour = AESUtil.forceHexInt(response[13]);
                int minute = AESUtil.forceHexInt(response[14]);

                // The frame carries no seconds, so second is index % 20; index 43, for example,
                // gives 3.
                int second = index % 20;
                TbLog.e(TAG, "index = " + index + " ; userId = " + userId + " ; type = " + optionType);
                TbLog.e(TAG, "time = " + year + "-" + month + "-" + day + "  " + hour + ":" + minute + ";" + second);

                LogEntity entity = new LogEntity();
                setContentText(optionType, entity);
                entity.setDeviceType(deviceType);
                entity.setDeviceMark(StrUtil.isEmpty(deviceMark) ? "" : deviceMark);
                entity.setDeviceName(!StrUtil.isEmpty(deviceName) ? deviceName : "");
                entity.setId((long) index);
                entity.setUserId((long) userId);
                entity.setType(optionType);
                // Only year values 18 through 29 are accepted, offset by 2000; month - 1 is needed
                // because Calendar months start at 0. Other years get time 0 and a tag id of index
                // + userId + optionType.
                if (year > 17 && year < 30) {
                    Calendar logCalendar = Calendar.getInstance();
                    logCalendar.set(2000 + year, month - 1, day, hour, minute, second);
                    logCalendar.set(Calendar.MILLISECOND, 0);
                    entity.setTime(logCalendar.getTimeInMillis());
                    entity.setTagId(logCalendar.getTimeInMillis());
                } else {
                    entity.setTime(0L);
                    entity.setTagId((long) (index + userId + optionType));
                }
                dataList.add(entity);

                // An entry already stored locally with a real time marks where fresh device data
                // ends. Base and target are set to the current index, so the step below closes the
                // page and later loads use local rows.
                boolean haveData = LogDataTool.isExitLocal(entity);
                TbLog.i(TAG, "have data ? = " + haveData + "; time =" + entity.getTime());
                if (haveData && entity.getTime() > 0) {
                    baseIndex = loadIndex;
                    targetIndex = baseIndex;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (uiHandler == null) {
                    uiHandler = new Handler();
                }
                // Each next request waits 100 ms after the previous reply has been parsed.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // At the target, a page with more than 10 entries is shown. A smaller page
                        // is filled with local rows below loadIndex that are older than the last
                        // entry.
                        if (loadIndex == targetIndex) {
                            if (connectTimer != null) {
                                connectTimer.stopTimerTask();
                            }
                            TbLog.e(TAG, "checkLogContent size = " + dataList.size());
                            if (dataList.size() > 10) {
                                handleGetFinish();
                            } else {
                                loadLocalList(deviceMark, dataList.get(dataList.size() - 1).getTime(), loadIndex);
                            }
                        } else {
                            if (commandLampBLL != null) {
                                // Steps to the next older index; its reply comes back through the
                                // 0x53 branch.
                                --loadIndex;
                                commandLampBLL.getTeiBusiness().readOperateLog(loadIndex);
                            }
                        }
                    }
                }, 100);
            }
        }.execute(data);
    }

    private void loadOperateLog() {
        // Target is max(loadIndex - 15, baseIndex). Example: loadIndex 40 with base 0 gives 25,
        // and indices 39..25 are requested, which is 15 entries.
        targetIndex = loadIndex - PageCount >= baseIndex ? loadIndex - PageCount : baseIndex;
        if (commandLampBLL != null) {
            new AsyncTask<Integer, Integer, Boolean>() {
                @Override
                protected Boolean doInBackground(Integer... pages) {
                    // Decrements before the request, so the first index read is one below
                    // loadIndex.
                    --loadIndex;
                    TbLog.e(TAG, "---logCount = " + logCount + " ; loadIndex = " + loadIndex + " ; targetIndex = " + targetIndex);
                    commandLampBLL.getTeiBusiness().readOperateLog(loadIndex);
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean op) {
                    super.onPostExecute(op);
                    if (connectTimer != null) {
                        // The timer is restarted on the main thread after the request has been
                        // sent.
                        connectTimer.startTimerTask(TimeOut);
                    }
                }
            }.execute();
        }
    }

    /**
     * Looks up local rows by index below `index`, for rows older than `time`. It stops at the
     * first missing index or after 20 rows.
     */
    private void loadLocalList(String deviceId, long time, int index) {
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                List<LogEntity> localList = new ArrayList<>();
                int localIndex = index;
                do {
                    LogEntity entity = LogDataTool.getLocalLog(deviceId, time, --localIndex);
                    if (entity != null) {
                        localList.add(entity);
                    } else {
                        break;
                    }
                } while (localList.size() < 20);
                if (localList.size() > 0) {
                    dataList.addAll(localList);
                    // loadLocalCount tracks how many device positions the local rows have covered.
                    loadLocalCount += localList.size();

                } else {
                    // With nothing found below a base, device reading resumes at baseIndex -
                    // loadLocalCount. For example, base 30 with 12 local rows gives loadIndex 18
                    // and base 0, so the next load-more reads from the lock.
                    if (baseIndex > 0) {
                        if (baseIndex - loadLocalCount > 0) {
                            loadIndex = baseIndex - loadLocalCount;
                            baseIndex = 0;
                        } else {
                            // The local rows have covered every position down to zero. Both
                            // indices become 0, so the next load-more pages by time.
                            baseIndex = loadIndex = 0;
                            isLocalEnd = true;
                            TbLog.i(TAG, "---加载本地更多 : 相对Lock位置 " + loadIndex);
                        }
                    } else {
                        // With no base, there is no device position left to resume, so the
                        // index-based local search is marked finished.
                        isLocalEnd = true;
                        TbLog.i(TAG, "---加载本地更多 " + baseIndex + " ; " + loadIndex);
                    }
                }
                return localList.size() > 0;
            }

            @Override
            protected void onPostExecute(Boolean op) {
                super.onPostExecute(op);
                // More than 10 entries are enough to show; with fewer, but some, the time-based
                // loader adds older rows.
                if (dataList.size() > 10) {
                    handleGetFinish();
                } else {
                    if (dataList.size() > 0) {
                        loadLocalList(deviceMark, dataList.get(dataList.size() - 1).getTime());
                    }
                }
            }
        }.execute();
    }

    private void loadLocalList(String deviceId, long time) {
        TbLog.i(TAG, "---index = 0 ,加载本地更多");
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                // Asks for up to PageCount stored rows of this device that are older than `time`.
                List<LogEntity> localList = LogDataTool.loadLocalLog(deviceId, time, PageCount);
                if (localList.size() > 0) {
                    dataList.addAll(localList);
                }
                return localList.size() > 0;
            }

            @Override
            protected void onPostExecute(Boolean op) {
                super.onPostExecute(op);
                // Nothing found during a pull-up ends only the load-more with a no-more-data
                // toast. During the first load or a refresh, handleGetFinish still runs, so the
                // spinner and empty view update.
                if (op) {
                    handleGetFinish();
                } else {
                    isLogLoading = false;
                    if (isPullUpMore) {
                        loadMoreFinish();
                        Toast.makeText(LogActivity.this, R.string.text_no_more_data, Toast.LENGTH_SHORT).show();
                    } else {
                        handleGetFinish();
                    }
                }
            }
        }.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen on key down, and the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On confirm, local logs are cleared only if the box was checked. The delete command is always
     * sent to the device, and a success reply (byte 0x55, status 0x80) empties the list and closes
     * the screen.
     */
    private DialogUtil.DeleteCheckListener listener = new DialogUtil.DeleteCheckListener() {
        @Override
        public void onSubmitClick(boolean checked) {
            if (checked) {
                LogDataTool.cleanAllLocal();
            }
            if (commandLampBLL != null) {
                commandLampBLL.getTeiBusiness().deleteAllLog();
            }
        }
    };
}

/*
 * Runs one one-shot timeout at a time. When the delay passes, the task logs and calls
 * OnConnectTimeOut on the Timer's own background thread, not the main thread. Calling
 * stopTimerTask before then cancels it, so the listener never fires.
 */
package com.fenmeria.billconch.Utils;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    private Timer connectTimer;
    private Context context;
    private ConnectListener listener;
    public interface ConnectListener{
        void OnConnectTimeOut();
    }
    public TimerUtil(Context mContext,ConnectListener connectListener){
        this.context = mContext;
        this.listener = connectListener;
    }

    public void startTimerTask(int milliseconds){
        // Cancelling first means a repeated call restarts the countdown instead of leaving two
        // timers running.
        stopTimerTask();
        connectTimer = new Timer();
        // Timer.schedule takes its delay in milliseconds.
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TbLog.e("----连接计时超时");
                if(listener!=null){
                    listener.OnConnectTimeOut();
                }
            }
        },milliseconds);
    }
    public void stopTimerTask(){

        if(connectTimer !=null){
            connectTimer.cancel();
            TbLog.e("----停止连接计时");
        }

        connectTimer = null;
    }
}

/*
 * Binds stored log entries to RecyclerView rows, each with an icon for the entry type, a
 * device-or-user line, an optional action line, a serial number and a formatted time. The caller
 * supplies the list through setDataList and must notify the adapter after changing it.
 */
package com.fenmeria.billconch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.DateUtil;
import com.fenmeria.billconch.ble.Command;
import com.fenmeria.billconch.entity.LogEntity;

import java.util.ArrayList;
import java.util.List;

public class LogListAdapter extends RecyclerView.Adapter<LogListAdapter.ContentHolder> {


    private Context mContext;
    private List<LogEntity> dataList = new ArrayList<>();

    public LogListAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<LogEntity> list) {
        // Keeps the caller's list object itself, so cleanList later empties that same list.
        dataList = list;
    }

    public void cleanList() {
        dataList.clear();
    }

    @Override
    public LogListAdapter.ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_log, parent, false));
    }

    @Override
    public void onBindViewHolder(LogListAdapter.ContentHolder holder, int position) {
        LogEntity entity=dataList.get(position);
        holder.iv_log_action.setImageResource(getLogDrawable(entity.getType()));
        int deviceType = entity.getDeviceType();
        // Lock device types get two text lines, an actor line plus the action in
        // tv_operate_action. Any other type hides the action line and puts the content in the
        // first line instead.
        if(deviceType==Command.LOCK_TEI||deviceType==Command.LOCK_MOBIKE||deviceType==Command.XY_LOCK||deviceType==Command.LOCK_TIE_RESERVISION || deviceType == Command.LOCK_BILLCONCH){
            holder.tv_operate_action.setVisibility(View.VISIBLE);

            // A user id above 100 shows the device name. Otherwise the raw id is shown, for
            // example userId 7 gives "user Id:7".
            holder.tv_operate_device.setText(entity.getUserId()>100?entity.getDeviceName():"user Id:"+entity.getUserId());
            holder.tv_operate_action.setText(entity.getContent());
        }else{
            // INVISIBLE rather than GONE keeps the row layout the same height for both kinds of
            // entry.
            holder.tv_operate_action.setVisibility(View.INVISIBLE);
            holder.tv_operate_device.setText(entity.getContent());
        }

        holder.tv_operate_index.setText("sn:"+entity.getId());
        // A time of zero or less is shown as an empty string rather than a formatted epoch date.
        if(entity.getTime() > 0) {
            holder.tv_operate_time.setText(DateUtil.getStringByFormat(entity.getTime(), "yyyy-MM-dd HH:mm"));
        } else {
            holder.tv_operate_time.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        ImageView iv_log_action;

        RelativeLayout rl_noCatch;
        TextView tv_operate_device;
        TextView tv_operate_action;
        TextView tv_operate_time;
        TextView tv_operate_index;

        public ContentHolder(View itemView) {
            super(itemView);

            iv_log_action = itemView.findViewById(R.id.item_log_cImage);
            rl_noCatch = itemView.findViewById(R.id.item_log_rl_noCatch);
            tv_operate_device = itemView.findViewById(R.id.item_log_tv_deviceName);
            tv_operate_action = itemView.findViewById(R.id.item_log_tv_info);
            tv_operate_time = itemView.findViewById(R.id.item_log_tv_time);
            tv_operate_index = itemView.findViewById(R.id.item_log_tv_index);

        }
    }

    /**
     * Type 0 gets the fingerprint icon and type 1 the Bluetooth icon. Every other value, negatives
     * included, falls through to the default icon.
     */
    private int getLogDrawable(int log_type) {
        int re;
        switch (log_type) {
            case 0:
                re = R.mipmap.ic_record_fingerprint;
                break;
            case 1:
                re = R.mipmap.ic_record_bluetooth;
                break;
            default:
                re = R.mipmap.ic_p_step_on;

        }
        return re;
    }

}

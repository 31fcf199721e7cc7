/*
 * Shows Bluetooth devices found in a scan as list rows, each with a name, a MAC address and a
 * signal-strength icon. Devices enter through addDevice, which merges repeats by MAC address and
 * re-sorts the list. getView then reads that same list by position to fill recycled rows. Callers
 * must notify the list view after adding or clearing, because neither method refreshes it.
 */
package com.fenmeria.billconch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    /**
     * Set true on any touch-down on a row. The touch listener in getView writes it, and it is
     * public so outside code can read it.
     */
    public boolean isClick = false;
    private Context mContext;
    /**
     * Starts empty in the constructor and is only changed through addDevice and clear, so the
     * order shown is always the comparator's order.
     */
    private List<DeviceEntity> deviceData;
    private LayoutInflater inflater;

    public DeviceListAdapter(Context context) {
        super();
        this.mContext = context;
        deviceData = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * A device whose MAC address is already listed only has its name replaced, and its stored RSSI
     * and position stay the same. A new MAC is appended and the whole list is sorted again.
     */
    public void addDevice(DeviceEntity device) {
        DeviceEntity deviceEntity;
        if (deviceData == null) {
            deviceData = new ArrayList<>();
        }
        for (int i = 0; i < deviceData.size(); i++) {
            deviceEntity = deviceData.get(i);
            // Matching uses String.equals on the stored entry, so a stored entry with a null MAC
            // address would throw here.
            if (deviceEntity.getMacAddress().equals(device.getMacAddress())) {
                deviceData.get(i).setDeviceName(device.getDeviceName());
                return;
            }
        }

        deviceData.add(device);

        // Only a newly added device triggers a sort, so an updated name never moves an entry.
        if (deviceData.size() > 1) {
            Collections.sort(deviceData, new SortComparator());
        }
    }

    public void clear() {
        deviceData.clear();
    }

    @Override
    public int getCount() {
        return deviceData.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceHolder holder;
        // Builds a row only when the list has none to recycle, caching its views in a holder
        // stored as the tag. Reused rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ble_device, null);
            holder = new DeviceHolder();
            holder.tv_deviceName = convertView.findViewById(R.id.item_tv_deviceName);
            holder.tv_Address = convertView.findViewById(R.id.item_tv_info);
            holder.iv_rssi = convertView.findViewById(R.id.item_iv_state);

            convertView.setTag(holder);

            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            TbLog.e("touchdebug", "ACTION_DOWN");
                            isClick = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            TbLog.e("touchdebug", "ACTION_MOVE");
                            break;
                        case MotionEvent.ACTION_UP:
                            TbLog.e("touchdebug", "ACTION_UP");
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            TbLog.e("touchdebug", "ACTION_CANCEL");
                            break;
                    }
                    // Returning false leaves the touch unconsumed, so the list still sees the same
                    // gesture as a click or scroll.
                    return false;
                }
            });
        } else {
            holder = (DeviceHolder) convertView.getTag();
        }
        DeviceEntity deviceEntity = deviceData.get(position);
        holder.tv_deviceName.setText(deviceEntity.getDeviceName());
        holder.tv_Address.setText(deviceEntity.getMacAddress());
        holder.iv_rssi.setImageResource(getRssiIcon(deviceEntity.getRssi()));

        return convertView;
    }

    /**
     * Maps RSSI in dBm to one of three icons. For example, -45 falls in the -50 and above band and
     * gets icon_signal_3. -65 fails that test but passes -70 and gets icon_signal_2, and -80 gets
     * icon_signal_1.
     */
    private int getRssiIcon(int rssi) {
        if (rssi >= -50)
            return R.mipmap.icon_signal_3;
        if (rssi >= -70)
            return R.mipmap.icon_signal_2;
        return R.mipmap.icon_signal_1;
    }

    private class DeviceHolder {
        TextView tv_deviceName;
        TextView tv_Address;
        ImageView iv_rssi;
    }

    /**
     * Entries with a null name are placed first, equal among themselves. Otherwise the stronger signal comes first: for
     * -40 vs -60 it returns -60 - (-40) = -20, so -40 sorts ahead.
     */
    class SortComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            DeviceEntity entity1 = (DeviceEntity) obj1;
            DeviceEntity entity2 = (DeviceEntity) obj2;
            if (entity1.getDeviceName() == null) {
                return entity2.getDeviceName() == null ? 0 : -1;
            }
            if (entity2.getDeviceName() == null) {
                return 1;
            }
            return entity2.getRssi() - entity1.getRssi();
        }
    }

}

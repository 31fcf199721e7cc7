/*
 * Constants shared by the BLE code: GATT service, characteristic and descriptor UUIDs, role and
 * request codes, extra keys, and the integer device types that BleManager checks before it looks
 * for its service. getResult turns a one-byte status from the device into a localized message.
 */
package com.fenmeria.billconch.ble;

import android.content.Context;

import com.fenmeria.billconch.R;

public class Command {

    /**
     * Kept as lowercase strings because BleManager compares them with UUID.toString() output; both
     * sets use the same notify descriptor UUID.
     */
    public static class UUID{
        //key
        public static final String SERVICE_UUID_KEY = "0000ffe0-0000-1000-8000-00805f9b34fb";
        public static final String UUID_KEY_NOTIFY = "00002902-0000-1000-8000-00805f9b34fb";
        public static final String UUID_KEY_DATA_WRITE = "0000ffe1-0000-1000-8000-00805f9b34fb";
        public static final String UUID_KEY_DATA_READ = "0000ffe2-0000-1000-8000-00805f9b34fb";

        //fe
        public static final String SERVICE_UUID_FE = "0000fee0-0000-1000-8000-00805f9b34fb";
        public static final String UUID_FE_NOTIFY = "00002902-0000-1000-8000-00805f9b34fb";
        public static final String UUID_FE_DATA_WRITE = "0000fee2-0000-1000-8000-00805f9b34fb";
        public static final String UUID_FE_DATA_READ = "0000fee1-0000-1000-8000-00805f9b34fb";

    }

    public static class Roll {
        public final static int t_normal = 0;
        public final static int admin = 1;
        public final static int normal = 2;
        public final static int temp = 3;
    }

    public static class Request {
        public static final int REQUEST_SEARCH = 1011;
        public static final int REQUEST_SET_MENU = 1013;
        public static final int REQUEST_ADD = 1014;
        public static final int REQUEST_EDIT = 1015;
    }

    public static class ExtraKey {
        public static final String COUNT = "count";
        public static final String ID = "id";
        public static final String TYPE = "type";
        public static final String NAME = "name";
        public static final String DATA = "data";
        public static final String ROLL = "roll";
        public static final String DEVICE_MAC = "device_mac";
        public static final String DEVICE_TYPE = "device_type";
        public static final String DEVICE_POWER = "device_power";
        public static final String DEVICE_NAME = "device_name";
    }

    /**
     * Compared against the application's current type. BleManager finds a characteristic only for
     * LOCK_TEI, LOCK_MOBIKE, XY_LOCK, LOCK_TIE_RESERVISION and LOCK_BILLCONCH.
     */
    public static final int LOCK_TIE_RESERVISION = 8089;
    public static final int LOCK_BILLCONCH = 8090;
    public static final int LOCK_TEI = 8081;
    public static final int LOCK_MOBIKE = 8088;
    public static final int LOCK_FE = 8082;
    public static final int LOCK_DOOR = 8083;
    public static final int XY_LOCK = 8084;

    /**
     * Returns null for any code outside 0x01 to 0x0c, so callers must handle a missing message.
     * Codes 0x01 and 0x02 give the same failed-operation text. Because byte is signed, a value
     * above 0x7f arrives negative and also falls to default.
     */
    public static String getResult(Context context, byte res) {
        String tips = null;
        switch (res) {
            case 0x08:
                tips = context.getString(R.string.result_input_success);
                break;
            case 0x02:
                tips = context.getString(R.string.result_operate_failed);
                break;
            case 0x09:
                tips = context.getString(R.string.result_lock_busy);
                break;
            case 0x0a:
                tips = context.getString(R.string.result_not_admin);
                break;
            case 0x05:
                tips = context.getString(R.string.result_time_out_finger);
                break;
            case 0x06:
                tips = context.getString(R.string.result_is_check_input);
                break;
            case 0x0b:
                tips = context.getString(R.string.result_pass_success);
                break;
            case 0x01:
                tips = context.getString(R.string.result_operate_failed);
                break;
            case 0x03:
                tips = context.getString(R.string.result_need_admin_finger);
                break;
            case 0x04:
                tips = context.getString(R.string.result_mini_finger);
                break;
            case 0x07:
                tips  = context.getString(R.string.result_finger_exit);
                break;
            case 0x0c:
                tips = context.getString(R.string.result_multi_lock);
                break;
            default:
                break;
        }
        return tips;
    }

}

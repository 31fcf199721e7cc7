/*
 * Returns the SSID of the currently connected Wi-Fi network from WifiManager.getConnectionInfo,
 * logging the whole connection info first.
 */
package com.fenmeria.billconch.Utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiFiUtil {
    public static String getConnectWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        TbLog.d("wifiInfo------",wifiInfo.toString());
        TbLog.d("SSID------",wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }
}

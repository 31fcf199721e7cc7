/*
 * Turns an RSSI reading into an estimated distance using the model noted below.
 */
package com.fenmeria.billconch.ble;

public class RssiUtil {
    //距离计算中的参数A，RSSI[dBm]=−10⋅n⋅log10(d)+A
    private static final double A_Value = 50;
    private static final double n_Value = 2.5;

    /**
     * 计算RSSI的距离
     *
     * @param rssi RSSI
     * @return 距离
     */
    public static double getDistance(int rssi) {
        // For rssi -75: (75 − 50) / 25 = 1, so the result is 10; at -50 it is 1.
        double index = (Math.abs(rssi) - A_Value) / (10 * n_Value);
        return Math.pow(10, index);
    }
}

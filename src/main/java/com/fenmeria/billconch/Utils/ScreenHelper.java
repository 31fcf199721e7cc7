/*
 * Reads the screen size in pixels from the display metrics of the given Context's resources.
 */
package com.fenmeria.billconch.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenHelper {


    /**
     * Returns widthPixels, the current display width in pixels; a null context throws
     * NullPointerException.
     */
    public static int  getScreenWidth(Context context){
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        float density = metric.density;  // 屏幕密度（1, 1.5， 2.0， 3.0等倍率）
        int screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        int screenHeight = metric.heightPixels;  // 屏幕高度（像素）
        return screenWidth;
    }

    /**
     * Returns heightPixels from the same metrics, in pixels.
     */
    public static int  getScreenHeight(Context context){
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        float density = metric.density;  // 屏幕密度（1, 1.5， 2.0， 3.0等倍率）
        int screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        int screenHeight = metric.heightPixels;  // 屏幕高度（像素）
        return screenHeight;
    }
}

/*
 * Wraps android.util.Log so that every call does nothing unless the public static isDebug flag is
 * true, and it starts false. Overloads without a tag build one from the calling code through
 * generateTag. A non-empty customTagPrefix is put in front of that tag with a colon. Both fields
 * are plain statics, so setting them affects every caller.
 */
package com.fenmeria.billconch.Utils;

import android.util.Log;

public class TbLog {
    private TbLog()
    {
    }
    /**
     * 是否打印日志
     */
    public static boolean isDebug = false;
    // 下面四个是默认tag的函数
    public static void i(String msg)
    {
        if (!isDebug)
            return;
        Log.i(generateTag(), msg);
    }
    public static void d(String msg)
    {
        if (!isDebug)
            return;
        Log.d(generateTag(), msg);
    }
    public static void e(String msg)
    {
        if (!isDebug)
            return;
        Log.e(generateTag(), msg);
    }
    public static void v(String msg)
    {
        if (!isDebug)
            return;
        Log.v(generateTag(), msg);
    }
    // 下面是传入自定义tag的函数
    public static void i(String tag, String msg)
    {
        if (!isDebug)
            return;
        Log.i(tag, msg);
    }
    public static void d(String tag, String msg)
    {
        if (!isDebug)
            return;
        Log.d(tag, msg);
    }
    public static void e(String tag, String msg)
    {
        if (!isDebug)
            return;
        Log.e(tag, msg);
    }
    public static void wtf(String msg) {
        if (!isDebug)
            return;
        Log.wtf(generateTag(), msg);
    }

    public static void wtf(String msg, Throwable throwable) {
        if (!isDebug)
            return;
        Log.wtf(generateTag(), msg, throwable);
    }

    public static void wtf(Throwable throwable) {
        if (!isDebug) return;
        Log.wtf(generateTag(), throwable);
    }

    public static void w(String msg) {
        if (!isDebug)
            return;
        Log.w(generateTag(), msg);
    }

    public static void w(String msg, Throwable throwable) {
        if (!isDebug)
            return;
        Log.w(generateTag(), msg, throwable);
    }

    public static void w(Throwable throwable) {
        if (!isDebug) return;
        Log.w(generateTag(), throwable);
    }

    public static void i(String msg, Throwable throwable) {
        if (!isDebug) return;
        Log.i(generateTag(), msg, throwable);
    }


    public static void d(String msg, Throwable throwable) {
        if (!isDebug) return;
        Log.d(generateTag(), msg, throwable);
    }

    public static void e(String msg, Throwable throwable) {
        if (!isDebug) return;
        Log.e(generateTag(), msg, throwable);
    }

    public static void v(String msg, Throwable throwable) {
        if (!isDebug) return;
        Log.v(generateTag(), msg, throwable);
    }
    public static String customTagPrefix = "";
    /**
     * Each untagged call creates a Throwable to read the stack, which adds cost to every log line
     * while debugging is on.
     */
    private static String generateTag() {
        // Index 0 is this method and index 1 is the TbLog method that called it, so index 2 is the
        // code that called TbLog. This holds only while each public method calls generateTag
        // directly.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)", callerClazzName,
                caller.getMethodName(), caller.getLineNumber());
        // StrUtil.isEmpty also treats a blank prefix or the text "null" as empty, so neither is
        // added.
        tag = StrUtil.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
        return tag;
    }
}

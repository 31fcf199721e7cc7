/*
 * Stores small device-related values in private SharedPreferences files. Per-MAC keys and a
 * running key go in the TOKEN file; run passwords, the last lock and generic int or string values
 * go in the PASS file; link passwords go in link_pass; and one RSSI flag goes in Rssi. Every
 * setter writes with commit, which blocks until the write is done and returns whether it
 * succeeded. Every method returns false, null or 0 when the Context is null, and methods with a
 * try block return that same value on any exception. Key reads return bytes only when the stored
 * string encodes to exactly KeyLength bytes.
 */
package com.fenmeria.billconch.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Purpose: 密钥
 * <p>
 */
public class PrefeUtil {

    private static String TOKEN_NAME = "TOKEN";
    public static final String PASS_KEY = "RUN_PASS";
    public static final String TOKEN_KEY = "RUN_TOKEN";
    private static final String LAST_LOCK = "LAST_LOCK";
    private static String PASS_NAME = "PASS";
    private static String RSSI_NAME = "Rssi";
    public static final String SAFE_PWD_CONTENT = "SAFE_PWD_CONTENT";
    public static final String SAFE_PWD = "SAFE_PWD";
    public static final String SAFE_ADMIN_PWD_CONTENT = "SAFE_ADMIN_PWD_CONTENT";
    /**
     * Required key size in bytes. Values are converted with String.getBytes in the default
     * charset, which is UTF-8 on Android. A 16-character ASCII string passes, but 16 characters
     * that include non-ASCII letters encode to more bytes and fail.
     */
    private static int KeyLength = 16;
    private static String LINK_PASS = "link_pass";

    /**
     * Reports whether the entry stored under this MAC would be returned by getEncryptKey. An
     * absent or empty value gives false, and so does any length other than 16 bytes, for example a
     * 12-character ASCII string.
     */
    public static boolean checkEncryptKey(Context context, String macAddress) {
        if (null == context) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(TOKEN_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(macAddress, null);
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        byte[] temp = value.getBytes();
        if (temp.length == KeyLength) {
            return true;
        }
        return false;
    }

    /**
     * Writes to the same TOKEN file and MAC key as setCheckToken, so either call overwrites the
     * value the other stored; no length check is made here.
     */
    public static boolean refreEncryptKey(Context context, String mac, String value) {
        if (null == context) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(TOKEN_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(mac, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stored under the fixed key RUN_TOKEN in the same TOKEN file as the per-MAC entries;
     * getRunningKey reads it back.
     */
    public static boolean refreRunningKey(Context context, String value) {
        if (null == context) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(TOKEN_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(TOKEN_KEY, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the default-charset bytes of the stored string, or null when it is missing, empty or
     * not exactly 16 bytes long, so callers get either a full-size key or nothing.
     */
    public static byte[] getEncryptKey(Context context, String macAddress) {
        if (null == context) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(TOKEN_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(macAddress, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        byte[] temp = value.getBytes();
        if (temp.length == KeyLength) {
            return temp;
        }
        return null;
    }

    public static byte[] getRunningKey(Context context) {
        if (null == context) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(TOKEN_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(TOKEN_KEY, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Same length rule as getEncryptKey: a 16-byte value is returned, and any other length
        // becomes null.
        byte[] temp = value.getBytes();
        if (temp.length == KeyLength) {
            return temp;
        }
        return null;
    }

    public static boolean setCheckToken(Context context, String mac, String value) {
        if (null == context) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(TOKEN_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(mac, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Missing entries come back as an empty string rather than null; null means a null Context or
     * an exception. The read is logged at error level together with the MAC.
     */
    public static String getCheckToken(Context context, String mac) {
        if (null == context) {
            return null;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(TOKEN_NAME, Context.MODE_PRIVATE);
            String token = prefs.getString(mac, "");
            TbLog.e("getCheckToken: lock:"+mac);
            return token;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean setRunPass(Context context, String key, String value) {
        if (null == context) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PASS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "111111" when no password has been stored for this key.
     */
    public static String getRunPass(Context context, String key) {
        if (null == context) {
            return null;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PASS_NAME, Context.MODE_PRIVATE);
            return prefs.getString(key, "111111");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean setLinkPass(Context context, String key, String value) {
        if (null == context) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(LINK_PASS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike getRunPass, the default for an absent key is "000000", and entries live in the
     * separate link_pass file.
     */
    public static String getLinkPass(Context context, String key) {
        if (null == context) {
            return null;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(LINK_PASS, Context.MODE_PRIVATE);
            return prefs.getString(key, "000000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean setRssiCheck(Context context,boolean check){
        if(null == context){
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(RSSI_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("rssi",check);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A single boolean under the key rssi in the Rssi file; false is returned both when it was
     * never set and on failure.
     */
    public static boolean getRssiCheck(Context context){
        if(null == context){
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(RSSI_NAME, Context.MODE_PRIVATE);
            return prefs.getBoolean("rssi",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Kept in the PASS file under LAST_LOCK, so it shares that file with run passwords and the
     * generic int and string values.
     */
    public static boolean setLastLock(Context context, String lock) {
        if (null == context) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PASS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(LAST_LOCK, lock);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns an empty string when no lock has been saved.
     */
    public static String getLastLock(Context context) {
        if (null == context) {
            return null;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PASS_NAME, Context.MODE_PRIVATE);
            return prefs.getString(LAST_LOCK, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Generic keys go into the PASS file, so a key equal to one used by setRunPass, or equal to
     * LAST_LOCK, reads and writes that same entry.
     */
    public static boolean setIntValue(Context context, String key, int value) {
        if (null == context) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PASS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 0 for a missing key, a null Context or an exception, so a stored 0 cannot be told
     * apart from no value.
     */
    public static int getIntValue(Context context, String key) {
        if (null == context) {
            return 0;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PASS_NAME, Context.MODE_PRIVATE);
            return prefs.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean setStringValue(Context context, String key, String value) {
        if (null == context) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PASS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * defVule is returned when the key is absent; null is also returned for a null Context or an
     * exception.
     */
    public static String getStringValue(Context context, String key, String defVule) {
        if (null == context) {
            return null;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(PASS_NAME, Context.MODE_PRIVATE);
            return prefs.getString(key, defVule);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

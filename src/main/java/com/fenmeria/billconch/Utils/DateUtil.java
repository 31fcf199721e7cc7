package com.fenmeria.billconch.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats a time in milliseconds with the given pattern, e.g. "yyyy-MM-dd HH:mm", in the
     * device's time zone.
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}

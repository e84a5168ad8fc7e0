/*
 * Static helpers for display: turning a string of milliseconds into date text and detecting
 * Chinese characters.
 */
package com.priritra.app22f9e52ec627092d5437c32301d49df6.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class CommonUtils {

    /**
     * Matches one character in the CJK Unified Ideographs range U+4E00 to U+9FA5.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * The server sends times as epoch milliseconds in a string; they are shown as
     * "yyyy-MM-dd HH:mm". A value that is not a number is shown as it is.
     */
    public static String formatDate(String millis) {
        if (millis == null) {
            return "";
        }
        try {
            // Each call uses its own SimpleDateFormat in the device's time zone; for example, "0"
            // becomes "1970-01-01 08:00" on a UTC+8 device.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static boolean containsChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
